/*
 * Holds only string constants used as analytics values for train-ticket screens, with no methods
 * and no state. Most groups open with a page-name constant, such as TRAIN_SEARCH_PAGE or
 * TRAIN_LIST_PAGE, followed by the click-spot values of that page. The groups also hold filter
 * option values and, at the end, one channel value. Many spot strings repeat across groups, such
 * as "back", "search", "pay", "date" and "cancelOrder". A spot value therefore identifies a tap
 * only together with the page value it is reported with.
 */
package com.velralio.android.hybird.countly;

/**
 * 事件统计数据管理类
 */
public class CountlyEventManager {
	
	/**
	 * 查询页
	 */
	public static final String TRAIN_SEARCH_PAGE= "trainSearchPage";
	/**
	 * 学生
	 */
	public static final String TRAIN_SEARCH_STUDENT= "student";
	/**
	 * 选择日期
	 */
	public static final String TRAIN_SEARCH_DATE= "date";
	/**
	 * 交换出发地和目的地
	 */
	public static final String TRAIN_SEARCH_CITY_EXCHANGE= "cityExchange";
	/**
	 * 选择出发地
	 */
	public static final String TRAIN_SEARCH_CITY_FROM= "fromCity";
	/**
	 * 选择目的地
	 */
	public static final String TRAIN_SEARCH_CITY_TO= "toCtiy";
	/**
	 * 高铁动车
	 */
	public static final String TRAIN_SEARCH_HIGH_SPEED= "highSpeed";
	/**
	 * 起售提醒
	 */
	public static final String TRAIN_SEARCH_REMINDER= "reminder";
	/**
	 * 有票生效
	 */
	public static final String TRAIN_SEARCH_HAS_TICKET= "hasTicket";
	/**
	 * 搜索
	 */
	public static final String TRAIN_SEARCH_SEARCH= "search";
	/**
	 * 普通搜索
	 */
	public static final String TRAIN_SEARCH_COMMON= "common";
	/**
	 * 广告位
	 */
	public static final String TRAIN_SEARCH_AD= "ad";
	/**
	 * 最近搜索
	 */
	public static final String TRAIN_SEARCH_RECENT= "recentSearch";
	/**
	 * 我的订单
	 */
	public static final String TRAIN_SEARCH_ORDER= "order";
	/**
	 * 车票礼品
	 */
	public static final String TRAIN_SEARCH_TRAIN_GIFT= "trainGift";
	/**
	 * 特惠座
	 */
	public static final String TRAIN_SEARCH_FANCYSEAT= "fancySeat";
	/**
	 * 紧急预案：您的出行计划存在特殊情况，请谨慎预定。
	 */
	public static final String TRAIN_SEARCH_URGENCYTIP= "urgencyTip";
	/**
	 * 返回
	 */
	public static final String TRAIN_SEARCH_BACK= "back";
	

	//特惠座查询页
	public static final String TRAIN_FANCY_SEAT_SEARCH_PAGE= "trainFancySeatSearchPage";
	/**
	 * Click-spot values for the page named by TRAIN_FANCY_SEAT_SEARCH_PAGE. Each one equals the
	 * matching main search page constant: FANCY_SEAT_SEARCH_AD and TRAIN_SEARCH_AD are both "ad".
	 * Reports from the two pages can only be told apart by their page value.
	 */
	public static final String FANCY_SEAT_SEARCH_AD= "ad";
	/**
	 * Same "back" string as TRAIN_SEARCH_BACK, STUDENT_SEARCH_BACK, TRAIN_LIST_BACK and several
	 * later groups. Changing it here alters only this page's reports, because each page has its
	 * own constant.
	 */
	public static final String FANCY_SEAT_SEARCH_BACK= "back";
	/**
	 * Tap on swapping departure and destination; its value equals TRAIN_SEARCH_CITY_EXCHANGE and
	 * STUDENT_SEARCH_CITYEXCHAGE.
	 */
	public static final String FANCY_SEAT_SEARCH_CITYEXCHAGE= "cityExchange";
	/**
	 * Date picker tap; the same "date" value is also used by TRAIN_SEARCH_DATE,
	 * STUDENT_SEARCH_DATE and TRAIN_LIST_DATE.
	 */
	public static final String FANCY_SEAT_SEARCH_DATE= "date";
	/**
	 * Departure city tap; its value equals TRAIN_SEARCH_CITY_FROM and STUDENT_SEARCH_FROMCITY.
	 */
	public static final String FANCY_SEAT_SEARCH_FROMCITY= "fromCity";
	/**
	 * High-speed train toggle on this page. FILTER_TYPE_HIGHSPEED on the filter page holds the
	 * same "highSpeed" string, so the page value is what separates the two.
	 */
	public static final String FANCY_SEAT_SEARCH_HIGHSPEED= "highSpeed";
	/**
	 * Tap on an entry in the recent-search list of this page.
	 */
	public static final String FANCY_SEAT_SEARCH_RECENT= "recentSearch";
	/**
	 * Search button. The "search" string is shared with the city pages' TRAIN_CITYFROM_SESRCH and
	 * TRAIN_CITYTO_SESRCH, which mean the city search box there.
	 */
	public static final String FANCY_SEAT_SEARCH_SEARCH= "search";
	/**
	 * Destination city tap; its value equals STUDENT_SEARCH_TOCITY.
	 */
	public static final String FANCY_SEAT_SEARCH_TOCITY= "toCity";
	/**
	 * Tap on the urgency notice; same value as TRAIN_SEARCH_URGENCYTIP on the main search page.
	 */
	public static final String FANCY_SEAT_SEARCH_URGENCYTIP= "urgencyTip";
	
	
	//学生票查询页
	public static final String TRAIN_STUDENT_SEARCH_PAGE= "trainStudentSearchPage";
	/**
	 * Click-spot values for the page named by TRAIN_STUDENT_SEARCH_PAGE. The group defines a
	 * subset of the main search page's spots, with no ad, urgency tip, reminder or order values.
	 */
	public static final String STUDENT_SEARCH_BACK= "back";
	/**
	 * Swap of departure and destination on the student page, reported as "cityExchange".
	 */
	public static final String STUDENT_SEARCH_CITYEXCHAGE= "cityExchange";
	/**
	 * Date picker tap on the student page.
	 */
	public static final String STUDENT_SEARCH_DATE= "date";
	/**
	 * Departure city tap on the student page.
	 */
	public static final String STUDENT_SEARCH_FROMCITY= "fromCity";
	/**
	 * High-speed toggle on the student page.
	 */
	public static final String STUDENT_SEARCH_HIGHSPEED= "highSpeed";
	/**
	 * Recent-search entry tap on the student page.
	 */
	public static final String STUDENT_SEARCH_RECENT= "recentSearch";
	/**
	 * Search button on the student page.
	 */
	public static final String STUDENT_SEARCH_SEARCH= "search";
	/**
	 * Destination city tap on the student page.
	 */
	public static final String STUDENT_SEARCH_TOCITY= "toCity";
	

	//出发城市选择页
	public static final String TRAIN_FROMCITY_PAGE= "trainFromCityPage";
	/**
	 * Spot values for TRAIN_FROMCITY_PAGE, one for each way a departure city can be picked:
	 * current location, history, hot cities, the A to Z index and the search box. Every value is
	 * identical to the matching TRAIN_CITYTO_ constant.
	 */
	public static final String TRAIN_CITYFROM_LOCATION= "location";
	/**
	 * Pick from the history list of previously chosen cities.
	 */
	public static final String TRAIN_CITYFROM_HISTORY= "history";
	/**
	 * Pick from the hot-city list.
	 */
	public static final String TRAIN_CITYFROM_HOT= "hot";
	/**
	 * Pick through the alphabetical index.
	 */
	public static final String TRAIN_CITYFROM_ATOZ= "atoz";
	/**
	 * Pick through the city search box.
	 */
	public static final String TRAIN_CITYFROM_SESRCH= "search";
	
	
	//目的地选择页
	public static final String TRAIN_TOCITY_PAGE= "trainToCityPage";
	/**
	 * Spot values for TRAIN_TOCITY_PAGE. They use the same five strings as the departure page, so
	 * only the page value separates a destination pick from a departure pick.
	 */
	public static final String TRAIN_CITYTO_LOCATION= "location";
	/**
	 * Destination picked from the history list.
	 */
	public static final String TRAIN_CITYTO_HISTORY= "history";
	/**
	 * Destination picked from the hot-city list.
	 */
	public static final String TRAIN_CITYTO_HOT= "hot";
	/**
	 * Destination picked through the alphabetical index.
	 */
	public static final String TRAIN_CITYTO_ATOZ= "atoz";
	/**
	 * Destination picked through the search box.
	 */
	public static final String TRAIN_CITYTO_SESRCH= "search";
	
	
	//预定列表页
	public static final String TRAIN_LIST_PAGE= "trainListPage";
	/**
	 * 排序按出发时间早
	 */
	public static final String TRAIN_LIST_TIME_RANK= "timeRank";
	/**
	 * 排序按价格由高到低
	 */
	public static final String TRAIN_LIST_PRICE_RANK= "priceRank";
	/**
	 * 排序按行程时间短
	 */
	public static final String TRAIN_LIST_DURATION_RANK= "durationRank";
	/**
	 * 点击筛选
	 */
	public static final String TRAIN_LIST_FILTER= "filter";
	/**
	 * 选择前一天
	 */
	public static final String TRAIN_LIST_DAY_BEFORE= "dayBefore";
	/**
	 * 选择后一天
	 */
	public static final String TRAIN_LIST_NEXT_DAY= "nextDay";
	/**
	 * 创新查询日历日期
	 */
	public static final String TRAIN_LIST_DATE= "date";
	/**
	 * 选择座位
	 */
	public static final String TRAIN_LIST_TOSEATCHOOSE= "toSeatChoose";
	/**
	 * 返回
	 */
	public static final String TRAIN_LIST_BACK= "back";
	
	
	//出发时间筛选页
	public static final String TRAIN_DEPARTURE_TIME_FILTER= "trainDepartureTimeFilter";
	
	
	//到达时间筛选页
	public static final String TRAIN_ARRIVAL_TIME_FILTER_PAGE= "trainArrivalTimeFilterPage";
	
	
	//列车类型筛选页
	public static final String TRAIN_TYPE_FILTER= "trainTypeFilter";
	
	
	//综合筛选页
	public static final String TRAIN_FILTER_PAGE= "trainFilterPage";
	/**
	 * 出发时间 ：0000 - 0600
	 */
	public static final String FILTER_TIME_DAWN= "dawn";
	/**
	 * 出发时间 ：0600 - 1200
	 */
	public static final String FILTER_TIME_MORNING= "morning";
	/**
	 * 出发时间 ：1200 - 1800
	 */
	public static final String FILTER_TIME_AFTERNOON= "afternoon";
	/**
	 * 出发时间：1800 - 0000
	 */
	public static final String FILTER_TIME_NIGHT= "night";
	/**
	 * 出发时间：不限
	 */
	public static final String FILTER_TIME_UNLIMITED= "unlimited";
	/**
	 * 高铁动车
	 */
	public static final String FILTER_TYPE_HIGHSPEED= "highSpeed";
	/**
	 * 普通列车
	 */
	public static final String FILTER_TYPE_NORMALSPEED= "normalSpeed";
	/**
	 * 不限
	 */
	public static final String FILTER_TYPE_UNLIMITED= "unlimited";
	/**
	 * 重置
	 */
	public static final String FILTER_RESET= "reset";
	/**
	 * 确定
	 */
	public static final String FILTER_CONFIRM= "confirm";

	
	//订单填写页
	public static final String TRAIN_FILLIN_ORDER_PAGE= "trainFillinOrderPage";
	/**
	 * 不需要发票
	 */
	public static final String TRAIN_INVOICE_NO= "noInvoice";
	/**
	 * 使用新地址
	 */
	public static final String TRAIN_INVOICE_NEWADDRESS= "newDeliverAddress";
	/**
	 * 需要发票
	 */
	public static final String TRAIN_INVOICE_NEED= "needInvoice";
	/**
	 * 交通意外保险（20000/20元）
	 */
	public static final String TRAIN_INSURANCE_ACCIDENT= "accidentInsurance";
	/**
	 * 不需要交通意外保险
	 */
	public static final String TRAIN_INSURANCE_NO= "noInsurance";
	/**
	 * 保险发票 不需要发票-不选交意险
	 */
	public static final String TRAIN_INSURANCE_INVOICE_CHOOSE= "trainInsuranceInvoiceChoose";
	/**
	 * 保险选择 不需要发票-不选交意险
	 */
	public static final String TRAIN_INSURANCE_CHOOSE= "trainInsuranceChoose";
	/**
	 * 选择常用联系人
	 */
	public static final String TRAIN_FILLIN_CONTACTLIST= "contactList";
	/**
	 * 电话
	 */
	public static final String TRAIN_FILLIN_PHONE= "phone";
	/**
	 * 数据检查
	 */
	public static final String TRAIN_FILLIN_CHECKINFO= "checkInfo";
	/**
	 * 添加乘客
	 */
	public static final String TRAIN_FILLIN_ADD_PASSENGER= "addPassenger";
	/**
	 * 删除乘客
	 */
	public static final String TRAIN_FILLIN_DEL_PASSENGER= "delPassenger";
	/**
	 * 添加儿童
	 */
	public static final String TRAIN_FILLIN_ADD_CHILD= "addChild";
	/**
	 * 删除儿童
	 */
	public static final String TRAIN_FILLIN_DEL_CHILD= "delChild";
	/**
	 * 送至家中
	 */
	public static final String TRAIN_FILLIN_DELIVERTODOOR= "deliverToDoor";
	/**
	 * 发票寄送地址
	 */
	public static final String TRAIN_FILLIN_DELIVERADDRESS= "deliverAddress";
	/**
	 * 是否接受特惠优先配 
	 */
	public static final String TRAIN_FILLIN_EXPRESSON= "expressOn";
	/**
	 * 是否需要购买交意险（特惠场单独处理）
	 */
	public static final String TRAIN_FILLIN_INSURANCE= "insurance";
	/**
	 * 是否需要发票（特惠场单独处理）
	 */
	public static final String TRAIN_FILLIN_INSURANCEINVOICE= "insuranceInvoice";
	/**
	 * 订车提醒
	 */
	public static final String TRAIN_FILLIN_BOOKINGREMINDER= "bookingReminder";
	/**
	 * 12306出票提醒
	 */
	public static final String TRAIN_FILLIN_INSURANCE_REMINDER= "insuranceReminder";
	/**
	 * 提交订单
	 */
	public static final String TRAIN_FILLIN_SUBMITORDER= "submitOrder";
	/**
	 * 是否接受更换座位（特惠场单独处理）
	 */
	public static final String TRAIN_FILLIN_SEATCHANGE= "seatChange";
	/**
	 * 预约时刻表
	 */
	public static final String TRAIN_FILLIN_TIMETABLE= "timetable";
	/**
	 * 登录
	 */
	public static final String TRAIN_FILLIN_LOGIN= "login";
	/**
	 * 返回
	 */
	public static final String TRAIN_FILLIN_BACK= "back";
	/**
	 * 取消预定
	 */
	public static final String TRAIN_FILLIN_CANCELORDER= "cancelOrder";
	/**
	 * 购票提醒（特惠场单独处理）
	 */
	public static final String TRAIN_FILLIN_ALTERNATIVESEAT= "alternativeSeat";
	/**
	 * 查看该订单成功率
	 */
	public static final String TRAIN_FILLIN_VIEWORDER= "viewOrder";
	/**
	 * 选座(进入选座上坡)
	 */
	public static final String TRAIN_FILLIN_SELECTSEAT= "selectSeat";
	/**
	 * 领取礼品
	 */
	public static final String TRAIN_FILLIN_TRAINGIFT= "trainGift";
	/**
	 * elong 代支付
	 */
	public static final String TRAIN_FILLIN_PAY= "pay";
	/**
	 * 详情
	 */
	public static final String TRAIN_FILLIN_DETAIL= "detail";


	
	//订单详情页
	public static final String TRAIN_ORDER_DETAIL_PAGE= "trainOrderDetailPage";
	/**
	 * 付款
	 */
	public static final String TRAIN_ORDER_DETAIL_PAY= "pay";
	/**
	 * 退改签金额
	 */
	public static final String TRAIN_ORDER_DETAIL_PAYDETAIL= "payDetail";
	/**
	 * 详情
	 */
	public static final String TRAIN_ORDER_DETAIL_DETAIL= "detail";
	/**
	 * 领取礼品
	 */
	public static final String TRAIN_ORDER_DETAIL_GETHOTELGIFT= "getHotelGift";
	/**
	 * 查看群成功率
	 */
	public static final String TRAIN_ORDER_DETAIL_BOOKINGBYEXPRESS= "bookingByExpress";
	/**
	 * 查看售后详情
	 */
	public static final String TRAIN_ORDER_DETAIL_RETURNBOOKING= "returnBooking";
	/**
	 * 取消订单
	 */
	public static final String TRAIN_ORDER_DETAIL_CANCEL_ORDER= "cancelOrder";
	/**
	 * 取消订单保证金
	 */
	public static final String TRAIN_ORDER_DETAIL_REFUNDASSURE= "refundAssure";
	/**
	 * 时刻表
	 */
	public static final String TRAIN_ORDER_DETAIL_TIMETABLE= "timetable";
	/**
	 * 全部退款
	 */
	public static final String TRAIN_ORDER_DETAIL_ALLRETREAT= "allRetreat";
	/**
	 * 失败原因
	 */
	public static final String TRAIN_ORDER_DETAIL_FAILUREREASON= "failureReason";
	/**
	 * 点击去酒店（拿礼物）
	 */
	public static final String TRAIN_ORDER_DETAIL_TOHOTEL= "toHotel";
	/**
	 * 物流详情
	 */
	public static final String TRAIN_ORDER_DETAIL_LOGISTICSDETAIL= "logisticsDetail";
	/**
	 * 联系客服（线上联系）
	 */
	public static final String TRAIN_ORDER_DETAIL_ONLINEASSIT= "onlineAssit";
	/**
	 * 分享给好友
	 */
	public static final String TRAIN_ORDER_DETAIL_SHARE= "share";
	/**
	 * 退款
	 */
	public static final String TRAIN_ORDER_DETAIL_REFUND= "refund";
	/**
	 * 刷新座位状态
	 */
	public static final String TRAIN_ORDER_DETAIL_REFRESH_SHEAT= "refreshSeat";
	
	//订单列表页
	public static final String TRAIN_ORDER_LIST_PAGE= "trainOrderListPage";
	/**
	 * 取消订单保证金
	 */
	public static final String TRAIN_ORDER_LIST_DELORDERASSURE= "delOrderAssure";
	/**
	 * 预定
	 */
	public static final String TRAIN_ORDER_LIST_BOOKING= "booking";
	/**
	 * 12306订单
	 */
	public static final String TRAIN_ORDER_LIST_PAGE_12306= "trainOrderListPage12306";
	/**
	 * 跳转到12306登录页面
	 */
	public static final String TRAIN_ORDER_LIST_12306_ORDER= "12306Order";
	/**
	 * 付款
	 */
	public static final String TRAIN_ORDER_LIST_PAY= "pay";
	/**
	 * 跳转至详情页
	 */
	public static final String TRAIN_ORDER_LIST_TODETAIL= "toDetail";
	/**
	 * 返回
	 */
	public static final String TRAIN_ORDER_LIST_BACK= "back";
	/**
	 * 取消订单
	 */
	public static final String TRAIN_ORDER_LIST_CANCEL_ORDER= "cancelOrder";
	/**
	 * 删除订单
	 */
	public static final String TRAIN_ORDER_LIST_DELORDER= "delOrder";

	//12306 预定
	public static final String TRAIN_12306_ORDER_LIST_TODETAIL= "toDetail";
	/**
	 * Pay tap in the 12306 order list. Its value equals TRAIN_ORDER_LIST_PAY and
	 * TRAIN_ORDER_DETAIL_PAY, and no page constant is declared inside this group.
	 */
	public static final String TRAIN_12306_ORDER_LIST_PAY= "pay";
	/**
	 * Cancel-order tap in the 12306 list; same string as TRAIN_ORDER_LIST_CANCEL_ORDER and
	 * TRAIN_ORDER_DETAIL_CANCEL_ORDER.
	 */
	public static final String TRAIN_12306_ORDER_LIST_CANCEL_ORDER= "cancelOrder";
	/**
	 * Back tap in the 12306 list, reported with the shared "back" string.
	 */
	public static final String TRAIN_12306_ORDER_LIST_BACK= "back";
	
	
	//座位选择页
	public static final String TRAIN_SEAT_CHOOSE_PAGE= "trainSeatChoosePage";
	/**
	 * 预定
	 */
	public static final String TRAIN_SEAT_BOOKING= "booking";
	/**
	 * 四天内车票查询
	 */
	public static final String TRAIN_SEAT_ELONG_BOOKING= "elongBooking";
	/**
	 * 前一天
	 */
	public static final String TRAIN_SEAT_DAYBEFORE= "dayBefore";
	/**
	 * 后一天
	 */
	public static final String TRAIN_SEAT_DAYAFTER= "dayAfter";
	/**
	 * 返回
	 */
	public static final String TRAIN_SEAT_BACK= "back";
	/**
	 * 我要领票（该页面专用）
	 */
	public static final String TRAIN_SEAT_TICKET_AFTER= "getTicketAfter";
	/**
	 * 时刻表
	 */
	public static final String TRAIN_SEAT_TIME_TABLE= "timetable";
	/**
	 * 特惠场景：选比市场价更好的车次预定，预定成功率高
	 */
	public static final String TRAIN_SEAT_BOOKINGFANCYSEAT= "bookingFancySeat";
	/**
	 * 订车提醒
	 */
	public static final String TRAIN_SEAT_BOOKING_REMINDER= "bookingReminder";
	/**
	 * 重新登录
	 */
	public static final String TRAIN_SEAT_12306_RELOGIN= "12306Relogin";
	/**
	 * 取消12306登录
	 */
	public static final String TRAIN_SEAT_12306_ACCOUNT_CANCEL= "12306AccountCancel";
	/**
	 * 切换12306账号 
	 */
	public static final String TRAIN_SEAT_12306_ACCOUNT_CHANGE= "12306AccountChange";
	/**
	 * 退出12306登录
	 */
	public static final String TRAIN_SEAT_12306_ACCOUNT_EXIT= "12306AccountExit";
	/**
	 * 重新登录12306
	 */
	public static final String TRAIN_SEAT_12306_LOGIN= "12306Login";
	/**
	 * 12306重新提交订单
	 */
	public static final String TRAIN_SEAT_12306_BOOKING= "12306Booking";
	/**
	 * 特惠场选择特定车次之后发送（埋点性质的） 
	 */
	public static final String TRAIN_SEAT_BOOKINGBYEXPRESS= "bookingByExpress";

	
	/**
	 * Channel string rather than a page or spot value. sendPageOpenEvent in EventReportTools takes
	 * a channel argument and stores it under the "ch" key, while sendPageInfoEvent fixes "ch" to
	 * "home".
	 */
	public static final String TRAIN_PAGE_CHANNEL = "ticket";
	

}
