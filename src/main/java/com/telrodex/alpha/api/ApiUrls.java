/*
 * Holds the endpoint addresses the app's network calls use, as string constants on one interface.
 * A single base address is chosen once from a debug or a release string by AppFlags.isDebug and
 * then passed through AppFlags.redirect. Every other constant except the two H5 page addresses at
 * the end is that base joined with a path. The two H5 addresses are chosen and passed through
 * AppFlags.redirect on their own instead of being built on the base. subProUrl ends in an open
 * query parameter, subId=, with no value. Nothing here sends a request; callers only read the
 * strings.
 */
package com.telrodex.alpha.api;

/**
 * Every field is implicitly public, static and final. Because baseUrl comes from a method call,
 * none of these fields is a compile-time constant, so their values are not inlined into callers
 * when they are compiled. They are computed when the interface is first initialized, in the order
 * written. baseUrl must therefore stay above every field that uses it, since a forward reference
 * by simple name will not compile. The debug choice and the redirect are applied once for each
 * class loader. If AppFlags.isDebug changes after initialization, none of these strings change.
 */
public interface ApiUrls {
    // 根接口
    String baseUrl = AppFlags.redirect(AppFlags.isDebug ? "http://test.coinhub.example:61099/mobile/" : "https://203.0.113.10/mobile/");

    // 发送验证码
    String sendSmsCodeUrl = baseUrl + "/bihuex/user/sendSmsCode";

    /**
     * Path forms vary across the constants. Some paths start with a slash, some do not, and some
     * are single action names like this one, with an underscore and no directory. Each path is
     * appended to baseUrl exactly as written, with no separator added or removed, so this address
     * is the base string followed directly by CodeAction_sendCode.
     */
    String sendCodeActionUrl = baseUrl + "CodeAction_sendCode";

    /**
     * This path is written without a leading slash, unlike sendSmsCodeUrl above. Because nothing
     * normalizes the join, the two addresses differ in the separator after the base as well as in
     * their last path segment.
     */
    String sendPwdSmsCodeUrl = baseUrl + "bihuex/user/sendPwdSmsCode";

    // 注册
    String registerUrl = baseUrl + "/bihuex/user/register";

    // 登录
    String loginUrl = baseUrl + "/bihuex/user/login";

    /**
     * This path starts with a slash and sits under the same /bihuex/user/ segment as registerUrl
     * and loginUrl. The full address is baseUrl's value with this text appended unchanged. The
     * base is redirected only once, so this path is never passed through AppFlags.redirect again.
     */
    String checkCodeUrl = baseUrl + "/bihuex/user/checkCode";

    /**
     * setPasswordUrl, editPasswordUrl and setTransPasswordUrl are three separate endpoints with
     * their own paths, so each caller must pick the matching constant. All three are built from
     * the same baseUrl, so a change to the base strings or to the redirect moves them together.
     */
    String setPasswordUrl = baseUrl + "/bihuex/user/setPassword";

    // 获取个人信息
    String getUserInfoUrl = baseUrl + "/bihuex/user/getUserInfor";

    // 退出登录
    String logoutUrl = baseUrl + "/bihuex/user/logout";

    // 修改密码
    String editPasswordUrl = baseUrl + "/bihuex/user/editPassword";

    // 设置交易密码
    String setTransPasswordUrl = baseUrl + "/bihuex/user/setTransPassword";

    // 发行币资金费
    String publishCurrencyPoundageUrl = baseUrl + "CurrencyAction_getPublishCurrencyPoundage";

    // 获取所有国家
    String getAllNationalUrl = baseUrl + "/bihuex/user/getAllNational";

    // 增加用户图片
    String addUserImagesUrl = baseUrl + "YhglAction_addUserImages";

    // 实名认证
    String realNameExamineUrl = baseUrl + "/bihuex/user/realNameExamine";

    // 高级实名认证
    String afterRealNameUrl = baseUrl + "YhglAction_afterRealName";

    // 更新日志
    String updateLogUrl = baseUrl + "/bihuex/user/getUpdateLog";

    // 我的奖励
    String myRewardUrl = baseUrl + "/bihuex/user/getMyReward";

    // 邀请记录详情
    String inviteDetailUrl = baseUrl + "/bihuex/invite/detail";

    // 邀请记录
    String inviteLogUrl = baseUrl + "/bihuex/user/getInviteLog";

    // 兑换中心
    String exchangeCenterUrl = baseUrl + "/bihuex/user/exchangeCenter";

    // 兑换
    String exchangeUrl = baseUrl + "/bihuex/user/exchange";

    // 兑换记录
    String exchangeLogUrl = baseUrl + "/bihuex/user/exchangeLog";

    // 我的挖矿
    String bonusBaseUrl = baseUrl + "/bihuex/bonus/base";

    // 持仓数量
    String bonusBalanceUrl = baseUrl + "/bihuex/bonus/balance";

    // 我的分红
    String bonusRecordUrl = baseUrl + "/bihuex/bonus/bonusRecord";

    // 挖矿记录
    String miningRecordUrl = baseUrl + "/bihuex/bonus/miningRecord";

    // 获取银行列表
    String banksUrl = baseUrl + "/bihuex/bankcard/banks";

    // 验证银行卡号
    String checkBankcardUrl = baseUrl + "/bihuex/bankcard/checkBankcard";

    // 添加银行卡
    String addBankcardUrl = baseUrl + "/bihuex/bankcard/addBankcard";

    // 修改银行卡
    String updateBankcardUrl = baseUrl + "/bihuex/bankcard/updateBankcard";

    // 账户
    String c2cAccountUrl = baseUrl + "/bihuex/c2c/account";

    // 有效货币列表
    String c2cCurrencysUrl = baseUrl + "/bihuex/c2c/order/currencys";

    // 获取C2C配置
    String c2cOrderConfUrl = baseUrl + "/bihuex/c2c/order/conf";

    // 获取OTC交易订单列表
    String c2cOrderListUrl = baseUrl + "/bihuex/c2c/order/list";

    // 获取OTC交易订单详情
    String c2cOrderDetailUrl = baseUrl + "/bihuex/c2c/order/detail";

    // 确认支付 买卖操作
    String c2cOrderPayUrl = baseUrl + "/bihuex/c2c/order/pay";

    // 买币or卖币下单
    String c2cOrderAddUrl = baseUrl + "/bihuex/c2c/order/add";

    // 获取币币全部资产
    String getAllAssetsUrl = baseUrl + "/bihuex/user/getAllAssets";

    // 满足币币提现信息接口
    String goWithdrawTokenUrl = baseUrl + "/bihuex/user/goWithdrawToken";

    // 判断用户交易密码是否正确
    String rechargeCheckTransPasswordUrl = baseUrl + "YhglAction_rechargeCheckTransPassword";

    // 币币提现接口
    String doWithdrawTokenUrl = baseUrl + "/bihuex/trade/doWithdrawToken";

    // 币币充值接口
    String rechargeTokenUrl = baseUrl + "/bihuex/user/rechargeToken";

    // bitgoe账号余额信息
    String getBitgoeAmountUrl = baseUrl + "/bihuex/user/getBitgoeAmount";

    // 币币转入bitgoe时，查询bitgoe信息接口
    String getBitgoeInfoUrl = baseUrl + "bihuex/user/getBitgoeInfo";

    // 币币转入bitgoe
    String inGoldUrl = baseUrl + "bitgoe/inGold";

    // 法币（bitgoe记录）
    String currencyRecordsUrl = baseUrl + "/bihuex/user/getCurrencyRecords";

    // 法币充值提币开关
    String stateUrl = baseUrl + "bihuex/user/state";

    // 获取币币交易所有交易对
    String currencyDetailUrl = baseUrl + "/bihuex/trade/getCurrencyDetail";

    // 图片验证码
    String imageCodeUrl = baseUrl + "imageCode.jsp";

    // 获取用户所有元宇宙币
    String getAllUnlockUrl = baseUrl + "/bihuex/user/getAllUnlock";

    // 币币交易 可买可卖币种详情接口
    String coinInfoUrl = baseUrl + "/bihuex/trade/getCoinInfo";

    // 判断交易密码是否正确
    String checkTransPasswordUrl = baseUrl + "YhglAction_checkTransPassword";

    // 交易
    String tradeUrl = baseUrl + "/bihuex/trade/trade";

    // 添加/移除自选
    String updateOptionalStatusUrl = baseUrl + "bihuex/user/updateOptionalStatus";

    // 获取当前委托、历史委托
    String entrustRecordsUrl = baseUrl + "/bihuex/user/getEntrustRecords";

    // 获取委托单详情
    String entrustRecordDetailUrl = baseUrl + "/bihuex/user/getEntrustRecordDetail";

    // 取消当前委托、单个委托接口
    String revokeEntrustRecordsUrl = baseUrl + "/bihuex/trade/revokeEntrustRecords";

    // 取消全部当前委托接口
    String revokeAllTransBillUrl = baseUrl + "TransBillAction_revokeAllTransBill";

    // 获取成交、历史成交
    String transRecordsUrl = baseUrl + "/bihuex/user/getTransRecords";

    // 币币交易K线接口
    String klineUrl = baseUrl + "/bihuex/trade/kline";

    // 小K线接口
    String smallKlineUrl = baseUrl + "/bihuex/trade/smallKline";

    // 获取平台公告标题接口
    String noticeTitlesUrl = baseUrl + "/bihuex/trade/noticeTitles";

    // 获取平台公告详情接口
    String noticeDetailUrl = baseUrl + "/bihuex/trade/noticeDetail";

    // 币币交易,--主页推荐接口
    String homeUrl = baseUrl + "/bihuex/trade/home";

    // 币币交易,--主页图表接口
    String homeChartsUrl = baseUrl + "/bihuex/trade/homeCharts";

    // 获取安卓最新版本
    String androidVersionUrl = baseUrl + "/versionUpdate/androidVersion";

    // 交易市场获取交易币
    String coinMarketUrl = baseUrl + "/bihuex/trade/getCoinMarket";
    // 交易市场获取自选币
    String optionalMarketUrl = baseUrl + "/bihuex/trade/getOptionalMarket";

    // 获取系统公告列表接口
    String noticeListUrl = baseUrl + "NoticeAction_getNoticeList";

    // 获取系统最新版本
    String versionUrl = baseUrl + "AppVersionAction_getVersion";

    // 领取奖励记录
    String volunteerAmountRecordUrl = baseUrl + "bihuex/volunteer/amountRecord";

    // 领取邀请记录
    String volunteerInviteRecordUrl = baseUrl + "bihuex/volunteer/inviteRecord";

    // 志愿者介绍
    String volunteerApplyUrl = baseUrl + "bihuex/volunteer/apply";

    // 志愿者信息
    String volunteerInfoUrl = baseUrl + "bihuex/volunteer/info";

    // 我的分红信息
    String bonusInfoUrl = baseUrl + "bihuex/bonus/info";

    // 绑定新手机号
    String bandMobileUrl = baseUrl + "bihuex/user/bandDindMobile";

    // 绑定新邮箱
    String bandEmailUrl = baseUrl + "bihuex/user/bandDindEmail";

    // 发送验证码
    String sendCodeUrl = baseUrl + "bihuex/user/sendCode";

    // 验证账号和验证码
    String checkUserAccountUrl = baseUrl + "bihuex/user/checkUserAccount";

    // 切换账号
    String changeUserAccountUrl = baseUrl + "bihuex/user/changeUserAccount";

    // 创建谷歌密钥
    String createGoogleCodeUrl = baseUrl + "bihuex/user/createGoogleCode";

    // 绑定谷歌安全码
    String bindGoogleAuthUrl = baseUrl + "bihuex/user/bingGoogleAuth";

    // 关闭谷歌安全码
    String closeGoogleAuthUrl = baseUrl + "bihuex/user/closeGoogleAuth";

    // 更新谷歌安全码开启状态
    String updateGoogleIsOpenUrl = baseUrl + "bihuex/user/updateGoogleIsOpen";

    // 核实谷歌安全码
    String checkLoginGoogleCodeUrl = baseUrl + "bihuex/user/checkLoginGoogleCode";

    // CFD合约 合约订单历史 + 获取合约订单列表数据
    String cfdTradeRecordUrl = baseUrl + "bihuex/cfd/trade/record";

    // CFD合约 当前订单 获取当前持仓接口
    String cfdMyPositionsUrl = baseUrl + "bihuex/cfd/myPositions";

    // CFD合约资金账户资金列表
    String cfdAccountUrl = baseUrl + "bihuex/cfd/account";

    // CFD合约 请求划转
    String cfdTransferUrl = baseUrl + "bihuex/cfd/transfer";


    // CFD划转记录
    String cfdTransferRecordUrl = baseUrl + "bihuex/cfd/transfer/record";

    // CFD合约修改止蚕止损
    String modifyLoseAndProfitUrl = baseUrl + "bihuex/cfd/modifyLoseAndProfit";

    // CFD合約专页 历史委托和当前持仓 查看止蚕止损列表
    String cfdUnwindListUrl = baseUrl + "bihuex/cfd/unwind/list";

    // CFD合約跟单 获取CFD合约金融衍生品货币
    String cfdCurrencyUrl = baseUrl + "bihuex/cfd/currency";

    // CFD合约 处理币种止蚕止损
    String cfdUnwindUrl = baseUrl + "bihuex/cfd/unwind";

    // CFD合约 平仓和跟单时 申请币种波动
    String cfdApplyUrl = baseUrl + "bihuex/cfd/apply";

    // CFD合约 持仓
    String cfdPositionUrl = baseUrl + "bihuex_cfd_position";

    // CFD合约 跟盈
    String cfdCloseAndTimeUrl = baseUrl + "bihuex/cfd/closeAndTime";

    // Alpha商城  获取商品列表
    String proListUrl = baseUrl + "/ex/trade/proList";

    // Alpha商城  获取兑换中心数据
    String converProUrl = baseUrl + "/ex/trade/converPro";

    // Alpha商城  提交
    String subProUrl = baseUrl + "/ex/trade/subPro?testMode=1&subId=";

    // H5 邀请url
    String inviteH5Url = AppFlags.redirect(AppFlags.isDebug ? "http://www.webtest.example/exchange/#/invite " : "http://h5.coinhub.example/exchange/#/invite");

    // H5 我的收益url
    String myIncomeH5Url = AppFlags.redirect(AppFlags.isDebug ? "http://www.webtest.example/exchange/#/myIncome" : "http://h5.coinhub.example/exchange/#/myIncome");
}
