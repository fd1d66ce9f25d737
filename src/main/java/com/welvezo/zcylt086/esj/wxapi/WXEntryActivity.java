package com.welvezo.zcylt086.esj.wxapi;

import com.cw.platform.core.wx.BaseWxActivity;

/**
 * 微信交互接口
 */
public class WXEntryActivity extends BaseWxActivity {

}
