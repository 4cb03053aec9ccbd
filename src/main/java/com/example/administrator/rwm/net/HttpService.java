/*
 * Collects the server addresses the app uses as static string fields, so code elsewhere names an
 * endpoint by field instead of spelling out its URL. Almost every address is built when the class
 * is initialized, by appending a path to the base in IP_s, which is itself copied from IP_Host.
 * Fields initialize in textual order, so the base has to be declared above everything that uses
 * it. Most paths fall into two families: web pages under /Wap/ and API actions of the form
 * /index.php/App/<group>/<action>. A few entries at the end are full literals that bypass the
 * base, and they sit alongside a page size and a set of page titles.
 */
package com.example.administrator.rwm.net;

/**
 * All members are static and the class declares no constructor, so Java gives it a public
 * no-argument one. An instance holds nothing that the class name does not already reach.
 */
public class HttpService {

    /**
     * IPs
     */
    public static String IP_Host = "http://www.taskhub.example";
    /**
     * IP_s and IP_Host are not final, but the final URLs built from them copy whatever values the
     * fields hold when the class is initialized. Assigning a new host to either field afterwards
     * leaves those URLs unchanged, so a host change has to go into the initializer. IP_s is not a
     * compile-time constant, so the URLs derived from it are computed at class load rather than
     * inlined into callers. Moving IP_s above IP_Host would be an illegal forward reference and
     * would not compile.
     */
    public static String IP_s = IP_Host;
    /**
     * IMG holds the bare base with no trailing slash. Anything concatenated onto it needs its own
     * leading slash, as every path in this class has.
     */
    public static final String IMG = IP_s;
    public static final String sesameCredit = IP_s + "/Wap/App/sesameCredit";
    /**
     * Some page paths include /index.php/ and some do not, as zuanqian and sesameCredit show. Each
     * string is used exactly as written, so each entry keeps its own form.
     */
    public static final String zuanqian = IP_s + "/index.php/Wap/App/makeMoney";
    /**
     * The two xieyi entries name fixed pages by id with an .html suffix. Unlike accredit and
     * xiangqing at the end, they are complete addresses that need nothing appended.
     */
    public static final String xieyi = IP_s + "/Wap/App/helpInfo/id/22.html";
    public static final String xieyi_yqby = IP_s + "/Wap/App/helpInfo/id/35.html";
    public static final String lieqi = IP_s + "/index.php/Wap/App/adventures";
    public static final String shenghuo = IP_s + "/index.php/Wap/App/lifeStrategy";
    public static final String xuangou = IP_s + "/index.php/Wap/App/shopStrategy";
    public static final String baozhang = IP_s + "/index.php/Wap/App/guarantee";
    /**
     * bangzhu and kefu, like sesameCredit, omit /index.php/. Copying the prefix from a
     * neighbouring line when adding a page would therefore change the path.
     */
    public static final String bangzhu = IP_s + "/Wap/App/helpCenter";
    public static final String kefu = IP_s + "/Wap/App/customerService";

    /**
     * AppUpload joins its path to IP_Host instead of IP_s. The two hold the same value at
     * initialization, so the result follows its neighbours' pattern, but a change made only to
     * IP_s's initializer would not reach this field. The trailing appup_type/2 is part of the
     * fixed string, not something appended later.
     */
    public static final String AppUpload = IP_Host + "/index.php/App/User/AppUpload/appup_type/2";
    public static final String checkPhoneExists = IP_s + "/index.php/App/Login/checkPhoneExists";
    public static final String sendCode = IP_s + "/index.php/App/Login/sendCode";
    public static final String doRegister = IP_s + "/index.php/App/Login/doRegister";
    public static final String userFeedback = IP_s + "/index.php/App/User/userFeedback";
    public static final String setRegInfo = IP_s + "/index.php/App/Login/setRegInfo";
    /**
     * These two cancel variants differ only in their action segment, Cycle against LineCycle.
     * cancelMyOrder further down has neither suffix, and each of the three reaches a separate
     * action.
     */
    public static final String cancelMyOrderByCycle = IP_s + "/index.php/App/Order/cancelMyOrderByCycle";
    public static final String cancelMyOrderByLineCycle = IP_s + "/index.php/App/Order/cancelMyOrderByLineCycle";
    public static final String imgUpload = IP_s + "/index.php/App/Upload/imgUpload";
    public static final String updateBackDropPhoto = IP_s + "/index.php/App/User/updateBackDropPhoto";
    public static final String updateHeadPhoto = IP_s + "/index.php/App/User/updateHeadPhoto";
    public static final String pwdLogin = IP_s + "/index.php/App/Login/pwdLogin";
    public static final String changePwdPhone = IP_s + "/index.php/App/Login/changePwdPhone";
    public static final String changePwd = IP_s + "/index.php/App/Login/changePwd";
    public static final String checkCodeLogin = IP_s + "/index.php/App/Login/checkCodeLogin";
    public static final String codeLogin = IP_s + "/index.php/App/Login/codeLogin";
    public static final String triLogin = IP_s + "/index.php/App/Login/triLogin";
    public static final String bindPhone = IP_s + "/index.php/App/Login/bindPhone";
    public static final String checkTriPhone = IP_s + "/index.php/App/Login/checkTriPhone";
    public static final String getUserInfoByUid = IP_s + "/index.php/App/User/getUserInfoByUid";
    /**
     * getSafeInfoByUid and getAuthentInfoByUid both sit in the SafeInfo group, even though the
     * second name mentions Authent. The path segment, not the field name, decides the target.
     */
    public static final String getSafeInfoByUid = IP_s + "/index.php/App/SafeInfo/getSafeInfoByUid";
    public static final String getAuthentInfoByUid = IP_s + "/index.php/App/SafeInfo/getAuthentInfoByUid";
    /**
     * Action segments such as setAliayAuthenInfo and aliayAuthen are sent exactly as spelled, so
     * editing that text changes the request target. Renaming only the Java field affects callers
     * and nothing else.
     */
    public static final String setAliayAuthenInfo = IP_s + "/index.php/App/Authent/setAliayAuthenInfo";
    public static final String getTaHomePage = IP_s + "/index.php/App/Evaluate/getTaHomePage";
    public static final String aliayAuthen = IP_s + "/index.php/App/Authent/aliayAuthen";
    public static final String extractDeposit = IP_s + "/index.php/App/Pay/extractDeposit";
    public static final String addDeposit = IP_s + "/index.php/App/Pay/addDeposit";
    public static final String getMoneyLog = IP_s + "/index.php/App/Pay/getMoneyLog";
    public static final String merchantLibrary = IP_s + "/index.php/App/Merchant/merchantLibrary";
    public static final String getShareByUid = IP_s + "/index.php/App/Pay/getShareByUid";
    public static final String getBalanceByUid = IP_s + "/index.php/App/Pay/getBalanceByUid";
    /**
     * Category actions in the Cate group are split between this block and entries further down,
     * from getThreeCate through stairCate.
     */
    public static final String allCategories = IP_s + "/index.php/App/Cate/allCategories";
    public static final String setMyCate = IP_s + "/index.php/App/Cate/setMyCate";
    public static final String getHomeCate = IP_s + "/index.php/App/Cate/getHomeCate";
    public static final String readMessage = IP_s + "/index.php/App/News/readMessage";
    public static final String getHotCate = IP_s + "/index.php/App/Cate/getHotCate";
    public static final String getSecondCatePage = IP_s + "/index.php/App/Cate/getSecondCatePage";
    public static final String getTaskOrders = IP_s + "/index.php/App/Order/getTaskOrders";
    public static final String setUserProfile = IP_s + "/index.php/App/User/setUserProfile";
    public static final String setUserSignature = IP_s + "/index.php/App/User/setUserSignature";
    public static final String checkLinkCode = IP_s + "/index.php/App/User/checkLinkCode";
    public static final String setUserSex = IP_s + "/index.php/App/User/setUserSex";
    public static final String setUserBirthday = IP_s + "/index.php/App/User/setUserBirthday";
    public static final String uploadAppealPhoto = IP_s + "/index.php/App/Order/uploadAppealPhoto";
    public static final String appealOrder = IP_s + "/index.php/App/Order/appealOrder";
    public static final String getAppealList = IP_s + "/index.php/App/Order/getAppealList";
    public static final String getAppealInfo = IP_s + "/index.php/App/Order/getAppealInfo";
    public static final String appealOrderGetNum = IP_s + "/index.php/App/Order/appealOrderGetNum";
    public static final String updateAppealInfo = IP_s + "/index.php/App/Order/updateAppealInfo";
    public static final String removeMyAppeal = IP_s + "/index.php/App/Order/removeMyAppeal";
    public static final String setUserNickName = IP_s + "/index.php/App/User/setUserNickName";
    public static final String getTaService = IP_s + "/index.php/App/Evaluate/getTaService";
    public static final String getTaTask = IP_s + "/index.php/App/Evaluate/getTaTask";
    public static final String getTaCredit = IP_s + "/index.php/App/Evaluate/getTaCredit";
    public static final String getThreeCate = IP_s + "/index.php/App/Cate/getThreeCate";
    public static final String getTwoCateAds = IP_s + "/index.php/App/Advert/getTwoCateAds";
    public static final String getSecondCate = IP_s + "/index.php/App/Cate/getSecondCate";
    public static final String getCatePro = IP_s + "/index.php/App/Cate/getCatePro";
    public static final String enterCate = IP_s + "/index.php/App/Cate/enterCate";
    public static final String stairCate = IP_s + "/index.php/App/Cate/stairCate";
    public static final String getLobbyAds = IP_s + "/index.php/App/Advert/getLobbyAds";
    public static final String getHomeAdvert = IP_s + "/index.php/App/Advert/getHomeAdvert";


    public static final String onlineOrderTimes = IP_s + "/index.php/App/Order/onlineOrderTimes";
    public static final String getMyAlbumByUid = IP_s + "/index.php/App/User/getMyAlbumByUid";
    public static final String getHotCitys = IP_s + "/index.php/App/Home/getHotCitys";
    public static final String getAllByAid = IP_s + "/index.php/App/User/getAllByAid";
    public static final String deleteMyAlbumByAid = IP_s + "/index.php/App/User/deleteMyAlbumByAid";
    public static final String setLinkPhoneSeeType = IP_s + "/index.php/App/User/setLinkPhoneSeeType";
    public static final String setNameSeeType = IP_s + "/index.php/App/User/setNameSeeType";
    public static final String getStartup = IP_s + "/index.php/App/Advert/getStartup";
    public static final String getSearchAds = IP_s + "/index.php/App/Advert/getSearchAds";
    /**
     * The Cloud group's read and write actions are interleaved here. getCampaignTime and
     * updateCampaignTime are different actions, so reading and changing the campaign time go to
     * two separate URLs.
     */
    public static final String getCampaignTime = IP_s + "/index.php/App/Cloud/getCampaignTime";
    public static final String setCloudPage = IP_s + "/index.php/App/Cloud/setCloudPage";
    public static final String getBanner = IP_s + "/index.php/App/Advert/getBanner";
    public static final String getCloudInfo = IP_s + "/index.php/App/Cloud/getCloudInfo";
    public static final String setCloudStatus = IP_s + "/index.php/App/Cloud/setCloudStatus";
    public static final String updatePriceRatio = IP_s + "/index.php/App/Cloud/updatePriceRatio";
    public static final String kwAllowPrice = IP_s + "/index.php/App/Cloud/kwAllowPrice";
    public static final String setKeyWordPrice = IP_s + "/index.php/App/Cloud/setKeyWordPrice";
    public static final String deleteKeywords = IP_s + "/index.php/App/Cloud/deleteKeywords";
    public static final String updateCampaignTime = IP_s + "/index.php/App/Cloud/updateCampaignTime";
    public static final String loginOut = IP_s + "/index.php/App/Login/loginOut";
    public static final String uploadAlbum = IP_s + "/index.php/App/User/uploadAlbum";
    public static final String photoUpload = IP_s + "/index.php/App/Service/photoUpload";
    public static final String uploadEvaluate = IP_s + "/index.php/App/Evaluate/uploadEvaluate";
    public static final String updateMyAlbum = IP_s + "/index.php/App/User/updateMyAlbum";
    public static final String createMyAlbum = IP_s + "/index.php/App/User/createMyAlbum";

    /**
     * Identity-card, real-name, third-party and zhiMa authentication all share the Authent group.
     * The photo, video and audio upload URLs sit in the Service group instead.
     */
    public static final String idCardimgUpload = IP_s + "/index.php/App/Authent/idCardimgUpload";
    public static final String realAuthent = IP_s + "/index.php/App/Authent/realAuthent";
    public static final String videoUpload = IP_s + "/index.php/App/Service/videoUpload";
    public static final String audioUpload = IP_s + "/index.php/App/Service/audioUpload";
    public static final String zhiMaAuthent = IP_s + "/index.php/App/Authent/zhiMaAuthent";
    public static final String getUserRealAuthentInfo = IP_s + "/index.php/App/Authent/getUserRealAuthentInfo";
    public static final String createService = IP_s + "/index.php/App/Service/createService";
    public static final String createTask = IP_s + "/index.php/App/Task/createTask";
    public static final String thirdAuthent = IP_s + "/index.php/App/Authent/thirdAuthent";
    public static final String getHomeFresh = IP_s + "/index.php/App/Home/getHomeFresh";
    public static final String getHomeDynamic = IP_s + "/index.php/App/Home/getHomeDynamic";
    public static final String getCollectInfoByType = IP_s + "/index.php/App/Collect/getCollectInfoByType";
    public static final String getServiceDetails = IP_s + "/index.php/App/Order/getServiceDetails";
    public static final String refreshService = IP_s + "/index.php/App/Service/refreshService";
    public static final String delService = IP_s + "/index.php/App/Service/delService";
    public static final String delTask = IP_s + "/index.php/App/Task/delTask";
    public static final String getServiceEvaluation = IP_s + "/index.php/App/Evaluate/getServiceEvaluation";
    public static final String getServiceScore = IP_s + "/index.php/App/Evaluate/getServiceScore";
    public static final String getProsonService = IP_s + "/index.php/App/Service/getProsonService";
    /**
     * This field is named getSystemNews, but its action segment is systemNews. As with every
     * entry, only the string decides which action is reached.
     */
    public static final String getSystemNews = IP_s + "/index.php/App/News/systemNews";
    public static final String setNewsStatus = IP_s + "/index.php/App/News/setNewsStatus";
    public static final String commend = IP_s + "/index.php/App/ScreenService/commend";
    public static final String refreshTask = IP_s + "/index.php/App/Task/refreshTask";
    public static final String orderNote = IP_s + "/index.php/App/News/orderNote";
    public static final String businessAuthent = IP_s + "/index.php/App/Authent/businessAuthent";
    public static final String getBusinessAuthent = IP_s + "/index.php/App/Authent/getBusinessAuthent";
    public static final String getMyServeOrderList = IP_s + "/index.php/App/Order/getMyServeOrderList";
    public static final String getMyServePayOrder = IP_s + "/index.php/App/Order/getMyServePayOrder";
    public static final String getProsonTask = IP_s + "/index.php/App/Task/getProsonTask";
    public static final String getServiceInfo = IP_s + "/index.php/App/Service/getServiceInfo";
    public static final String getTaskInfo = IP_s + "/index.php/App/Task/getTaskInfo";
    public static final String selectService = IP_s + "/index.php/App/ScreenService/selectService";
    public static final String editService = IP_s + "/index.php/App/Service/editService";
    public static final String editTask = IP_s + "/index.php/App/Task/editTask";
    public static final String merchantLibraryCate = IP_s + "/index.php/App/Merchant/merchantLibraryCate";
    public static final String selectTask = IP_s + "/index.php/App/Task/selectTask";

    /**
     * From here on, most entries carry a trailing comment naming their purpose. The UserHome group
     * holds the refresh-package actions, while showRefreshNum for the same feature lives in the
     * Search group.
     */
    public static final String buyRefresh = IP_s + "/index.php/App/UserHome/buyRefresh"; //购买刷新套餐
    public static final String payRefresh = IP_s + "/index.php/App/UserHome/payRefresh";
    public static final String myRefresh = IP_s + "/index.php/App/UserHome/myRefresh"; //我的刷新
    public static final String search = IP_s + "/index.php/App/Search/search"; //搜索接口
    public static final String searchMerchant = IP_s + "/index.php/App/Merchant/searchMerchant"; //搜索接口
    public static final String doCollectInfo = IP_s + "/index.php/App/Collect/doCollectInfo"; //收藏
    public static final String delectedCollectInfoById = IP_s + "/index.php/App/Collect/delectedCollectInfoById"; //删除收藏

    /**
     * doPayOrder in the Pay group is separate from the provider-specific doAlipayOrder and
     * doWeixinPayOrder below, which sit in their own AliPay and WeixinPay groups.
     */
    public static final String doPayOrder = IP_s + "/index.php/App/Pay/doPayOrder"; //第三方账户支付接口

    public static final String balancePayment = IP_s + "/index.php/App/Pay/balancePayment"; //余额支付

    public static final String checkIsSetPayPwd = IP_s + "/index.php/App/SafeInfo/checkIsSetPayPwd"; // 查看用户是否设置支付密码

    public static final String setUserPayPwd = IP_s + "/index.php/App/SafeInfo/setUserPayPwd"; // 设置用户支付密码

    public static final String setUserLoginPwd = IP_s + "/index.php/App/SafeInfo/setUserLoginPwd"; // 设置用户登录密码

    public static final String checkPayPwd = IP_s + "/index.php/App/SafeInfo/checkPayPwd"; // 验证支付密码

    public static final String doAlipayOrder = IP_s + "/index.php/App/AliPay/doAlipayOrder"; // alipay

    public static final String doWeixinPayOrder = IP_s + "/index.php/App/WeixinPay/doWeixinPayOrder"; // weixin

    public static final String doFundTransOrder = IP_s + "/index.php/App/Pay/doFundTransOrder"; // 提现

    public static final String getDepositLog = IP_s + "/index.php/App/Pay/getDepositLog"; // 充值提现明细


    public static final String buyServiceToOrder = IP_s + "/index.php/App/Order/buyServiceToOrder"; //购买服务

    public static final String buyTaskToOrder = IP_s + "/index.php/App/Order/buyTaskToOrder"; //购买技能

    public static final String deleteMyOrder = IP_s + "/index.php/App/Order/deleteMyOrder"; //删除失败订单

    public static final String findOtherMhao = IP_s + "/index.php/App/Order/findOtherMhao"; //获取空闲手机号

    public static final String endAutoPay = IP_s + "/index.php/App/Order/endAutoPay"; //提前打款

    public static final String payMoneyToSystem = IP_s + "/index.php/App/Order/payMoneyToSystem"; //线下打款

    public static final String trackOrder = IP_s + "/index.php/App/Order/trackOrder"; //跟踪订单

    public static final String completeOrder = IP_s + "/index.php/App/Order/completeOrder"; //完成订单

    public static final String scanCodeReceMoney = IP_s + "/index.php/App/Order/scanCodeReceMoney"; //服务二维码

    public static final String startOrderByOrderid = IP_s + "/index.php/App/Order/startOrderByOrderid"; //开始服务

    public static final String acceptOrder = IP_s + "/index.php/App/Order/acceptOrder"; //接订单

    public static final String getOrderCodeUrl = IP_s + "/index.php/App/Order/getOrderCodeUrl"; //获取付款二维码

    public static final String showRefreshNum = IP_s + "/index.php/App/Search/showRefreshNum"; // 筛选显示刷新次数

    /**
     * userEvaluation, doUserEvaluation, doSellerEvaluation and sellerEvaluation are four separate
     * Evaluate actions. Which one a buyer or seller screen reaches depends on the action segment,
     * not on field order.
     */
    public static final String userEvaluation = IP_s + "/index.php/App/Evaluate/userEvaluation"; // 卖家评价买家

    public static final String doUserEvaluation = IP_s + "/index.php/App/Evaluate/doUserEvaluation"; // 买家评价卖家

    public static final String doSellerEvaluation = IP_s + "/index.php/App/Evaluate/doSellerEvaluation";

    public static final String sellerEvaluation = IP_s + "/index.php/App/Evaluate/sellerEvaluation"; // 卖家点击评价

    public static final String getMyServeDoneOrder = IP_s + "/index.php/App/Order/getMyServeDoneOrder"; // 查看评价

    public static final String sellerAgreeCancelOrder = IP_s + "/index.php/App/Order/sellerAgreeCancelOrder"; // 卖家同意取消订单

    public static final String history = IP_s + "/index.php/App/Service/history"; // 历史提交记录

    public static final String buyerAgreeCancelOrder = IP_s + "/index.php/App/Order/buyerAgreeCancelOrder"; // 买家同意取消订单

    public static final String refuseCancelOrder = IP_s + "/index.php/App/Order/refuseCancelOrder"; // 对放拒接取消订单

    public static final String cancelMyOrder = IP_s + "/index.php/App/Order/cancelMyOrder"; // 取消订单

    public static final String getServiceTwoEvaluation = IP_s + "/index.php/App/Evaluate/getServiceTwoEvaluation"; // 二级评价列表

    /**
     * The Respond group's actions (respond, getAnswer, getHistory, isStart, getConfig) share only
     * the base URL with the Coupon and RedPacket actions that follow.
     */
    public static final String respond = IP_s + "/index.php/App/Respond/respond"; // 抢红包

    public static final String getAnswer = IP_s + "/index.php/App/Respond/getAnswer"; // 获取答案

    public static final String getHistory = IP_s + "/index.php/App/Respond/getHistory"; // 获取历史

    public static final String isStart = IP_s + "/index.php/App/Respond/isStart"; // 获取活动状态

    public static final String getConfig = IP_s + "/index.php/App/Respond/getConfig"; // 获取配置

    public static final String qrcodeCallBack = IP_s + "/index.php/App/Login/qrcodeCallBack"; // 推送二维码消息

    public static final String breakThrBind = IP_s + "/index.php/App/Authent/breakThrBind"; // 解除第三方认证

    public static final String createCoupon = IP_s + "/index.php/App/Coupon/createCoupon"; // 发布卡劵

    public static final String checkSafe = IP_s + "/index.php/App/Coupon/checkSafe"; // 卡劵安全验证

    /**
     * doPayCouponOrder holds the same string as doPayOrder, so String.equals on the two returns
     * true and both reach one Pay action. Any difference between the two payments has to come from
     * the request sent, not from the URL.
     */
    public static final String doPayCouponOrder = IP_s + "/index.php/App/Pay/doPayOrder"; // 卡劵支付

    /**
     * balancePaymentCard and balancePayment are distinct Pay actions, unlike the coupon and
     * ordinary doPayOrder pair just above.
     */
    public static final String balancePaymentCard = IP_s + "/index.php/App/Pay/balancePaymentCard"; // 余额支付

    public static final String getMakeProBanner = IP_s + "/index.php/App/Advert/getMakeProBanner"; // 制作轮播

    public static final String myCouponList = IP_s + "/index.php/App/Coupon/myCouponList"; // 我的卡劵列表

    public static final String getCouponDetails = IP_s + "/index.php/App/Coupon/getCouponDetails"; // 卡劵详情

    public static final String getCouponIntro = IP_s + "/index.php/App/Coupon/getCouponIntro"; // 卡劵介绍

    public static final String redPacketHall = IP_s + "/index.php/App/RedPacket/redPacketHall"; // 红包大厅

    public static final String getCoupon = IP_s + "/index.php/App/Coupon/getCoupon"; // 领取卡劵

    public static final String luckList = IP_s + "/index.php/App/Coupon/luckList"; // 大转盘列表

    public static final String openRed = IP_s + "/index.php/App/Coupon/openRed"; // 打开红包

    public static final String myCardBag = IP_s + "/index.php/App/Coupon/myCardBag"; // 我的卡包

    public static final String getPicsIcon = IP_s + "/index.php/App/Home/getPicsIcon"; // 首页会话列表图文滚动

    public static final String couponDetails = IP_s + "/index.php/App/Coupon/couponDetails"; // 我的红包详情

    public static final String deleteCoupon = IP_s + "/index.php/App/Coupon/deleteCoupon"; // 删除卡劵

    public static final String getRedBagBanner = IP_s + "/index.php/App/Advert/getRedBagBanner"; // 首页轮播

    public static final String redPacketHome = IP_s + "/index.php/App/RedPacket/redPacketHome"; // 首页项目

    public static final String useCoupon = IP_s + "/index.php/App/Coupon/useCoupon"; // 卡劵使用

    public static final String getEnableCoupon = IP_s + "/index.php/App/Coupon/getEnableCoupon"; // 可用卡劵列表

    public static final String getUseCoupon = IP_s + "/index.php/App/Coupon/getUseCoupon"; // 设置使用卡劵

    public static final String getBigCoupon = IP_s + "/index.php/App/Coupon/getBigCoupon"; // 领取大红包

    /**
     * PAGE_SIZE is a compile-time constant, so javac copies 10 into every class that reads it.
     * After changing it, those classes must be recompiled or they keep the old value.
     */
    public static final int PAGE_SIZE = 10;// 默认每条数据显示的条数
    /**
     * pay_num is a full literal, not built from IP_Host, so changing the base does not move it.
     * Its path spells the group as app/Alipay, which differs from the App/AliPay used by
     * doAlipayOrder.
     */
    public static final String pay_num= "http://www.taskhub.example/index.php/app/Alipay/pay_num";
    /**
     * The titles are literal finals, so like PAGE_SIZE they are compile-time constants inlined
     * into callers. Each shares its name stem with one page URL near the top, for example
     * zuanqianTitle and zuanqian.
     */
    public static final String zuanqianTitle= "赚钱攻略";
    public static final String lieqiTitle= "猎奇攻略";
    public static final String shenghuoTitle= "生活攻略";
    public static final String xuangouTitle= "选购攻略";
    public static final String baozhangTitle= "保障";
    public static final String bangzhuTitle= "帮助中心";
    public static final String kefuTitle= "联系客服";
    /**
     * accredit ends in coupon_id/ and xiangqing in id/, so appending an id such as 42 gives
     * ".../coupon_id/42". Like pay_num, both are literals outside the IP_Host base.
     */
    public static final String accredit="http://www.taskhub.example/Wap/App/accredit/coupon_id/";
    public static final String xiangqing="http://m.taskhub.example/Wap/Service/serviceDetail/id/";
}
