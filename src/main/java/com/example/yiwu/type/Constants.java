/*
 * Holds the endpoint URLs, each built by appending a path to one shared base address, together
 * with category code strings, string keys and the integer request and result codes passed between
 * screens.
 */
package com.example.yiwu.type;

public interface Constants {
	/**
	 * Every URL below is this base plus a path, so changing it moves all requests at once; since
	 * the base has no trailing slash, each appended path must begin with one.
	 */
	String baseUrl = "https://api.example";
	String createUser = baseUrl + "/api/no_sign/account/create_from_weibo";
	String loginUrl = baseUrl + "/api/account/login_with_weibo";
	String houseListUrl = baseUrl + "/api/house/list";
	String hisOrderUrl = baseUrl + "/api/booking/list";
    String getServicePoint = baseUrl + "/api/cms/address";
    String registerDevice = baseUrl + "/api/reg_device";

	String recommandUrl = baseUrl + "/api/dining/item/recommends";
	String storeUrl = baseUrl + "/api/dining/shop/list";
	String storeFoodListUrl = baseUrl + "/api/dining/item/list";
	String orderUrl = baseUrl + "/api/booking/create";
    String shareWeiBo = baseUrl + "/api/weiboshare";
    String houseFilterUrl = baseUrl + "/api/house/filters";
    String orderAreaUrl = baseUrl + "/api/dining/dispatching/list";
    String shopProductCategoryUrl = baseUrl + "/api/goods/category/list";
    String shopProductListUrl = baseUrl + "/api/goods/item/list";
    String sendOutCode = baseUrl + "/api/promotion";
    String feedBackUrl = baseUrl + "/api/feedback";

    /**
     * The category codes are strings rather than ints, so compare them with equals; the four
     * values "0" to "3" must stay distinct.
     */
    String food = "0";  //美食
    String shop = "1";  //商超
    String house = "2"; //房产
    String config = "3";//参数配置

    String crmUrl = baseUrl + "/api/cms/global_config";
    String lingsou = "lingsou";
    String fangwu = "fangwu";
    String waimai = "waimai";
    String waimaidianpu = "waimaidianpu";
    
    
    /**
     * 调转到下一界面的请求标识
     */
    int request_for_login = 1;
    /**登录界面结果标识*/
    int result_for_login = 2;
    /**进入商品页面*/
    int request_enter_product_page = 3;
    
    /**启动画面结束*/
    int result_for_exit_splash=4;
    /**
     * 首页退出
     */
    int result_for_exit_home = 5;
}
