/*
 * Holds the server's relative API paths and turns them into full request URLs. Most constants are
 * paths relative to ROOT_URL, and callers pass them to one of the getApiUrl overloads. Those
 * overloads return absolute http or https values unchanged; otherwise they prefix ROOT_URL, and
 * the two-argument form can add or strip an appApi/ segment. Payment helpers append an id as an
 * extra path segment, and update-check helpers build either an external release-check URL or a
 * server version-info URL. ROOT_URL is a non-final static, so each resolved URL reflects its value
 * at call time; the live-chat and socket-config URLs do not depend on it.
 */
package com.dravadex.yunduoketang.net;

import android.net.Uri;

/**
 * 接口地址列表
 */
public class UrlList {

    // 在线客服
    public static final String XINRUI_KEFU_URL = "http://live.easyliao.com/live/chat.do?";

    /**
     * Builds the live-chat page URI by parsing the fixed base and appending query parameters in
     * call order: c, g and config first, then u with the caller's suffix, then ref marking the
     * Android client. Uri.Builder percent-encodes each value, so urlSuffix may contain characters
     * such as & or = without breaking the query.
     */
    public static Uri getKeFuUrl(String urlSuffix){
        Uri.Builder builder = Uri.parse(XINRUI_KEFU_URL).buildUpon();
        // These three values are identical on every call; only u varies between calls.
        builder.appendQueryParameter("c", "YOUR_EASYLIAO_C");
        builder.appendQueryParameter("g", "YOUR_EASYLIAO_G");
        builder.appendQueryParameter("config", "YOUR_EASYLIAO_CONFIG");

        // A null or empty urlSuffix is passed straight to the builder; nothing here checks it.
        builder.appendQueryParameter("u", urlSuffix);
        builder.appendQueryParameter("ref", "android");
        // Nothing is cached, so each call parses the base and builds a new Uri.
        return builder.build();
    }

    /**
     * Prefix for every relative path resolved by getApiUrl; it ends in appApi/ and a slash. It is
     * public and not final, so it can be reassigned at run time. The false branch of the
     * two-argument getApiUrl depends on the appApi/ text being present here, because that branch
     * strips it.
     */
    public static String ROOT_URL = "https://sdk.eduapi.example/appApi/";

    //注册配置
    public static final String USER_REGISTER_CONFIG = "user/registerConfig";
    //登录验证码
    public static final String USER_CAPTCHA = "user/captcha";
    //登录
    public static final String USER_LOGIN = "user/login";
    //注册验证码
    public static final String USER_V3_SEND_SMS = "user/v3/sendSms";
    //注册
    public static final String USER_AGREEMENT_REGISTER = "user/registerAgreement";

    public static final String USER_AGREEMENTNEW_REGISTER = "user/registerAgreementNew";

    //幻灯
    public static final String COMPANY_MARQUEE = "company/marquee";
    //专区
    public static final String COMPANY_INDEX = "company/index";
    //首页
    public static final String COMPANY_INDEX_NEW = "company/indexNew";
    //导航
    public static final String COMPANY_GETMENUBAR = "company/getMenuBar";

    //欢迎语
    public static final String COMPANY_WELCOME = "company/welcome";
    //获得当前专区信息
    public static final String COMPANY_CURRT_COMPANYBYID = "company/getCurrtCompanyById";
    //后台配置开通接口
    public static final String COMPANY_QUERYSYSCONFIGSERVICE = "company/querySysConfigService";
    //切换贫困和微专业接口
    public static final String COMPANY_LOADMENUBAR = "company/loadMenuBar";
    //获取当前用户所在学校专区信息
    public static final String COMPANY_CURRT_COMPANY = "company/getCurrtCompany";
    //查询练习
    public static final String COMPANY_QUERYCOURSEITEM = "company/queryCourseItem";
    // IM订阅的token
    public static final String COMPANY_GETUSERTOKEN = "company/getUserToken";
    // 课程开通状态
    public static final String COMPANY_COURSE_OPEN_STATUS = "company/getStatusByFunctionCode";
    // 客服联系方式
    public static final String COMPANY_CONTACT_CONIFIG = "company/contact/config";


    //课程
    //最新直播有摄像课程
    public static final String COURSE_GETNOWLIVEING = "course/getNowLiveing";
    //课程打开开放试听课程权限
    public static final String COURSE_CHECKVIDEOPERMISSION = "course/checkVideoPermission";
    //课程打开开放试听课程权限
    public static final String COURSE_CHECKVIDEOPLAYANDCOURSETEST = "course/checkVideoPlayAndCourseTest";
    //课程折叠列表
    public static final String COURSE_GETCLASSMODULESBYCLASSID = "course/getClassModulesByClassId";
    //具体课程列表
    public static final String COURSE_GETCLASSMODULELESSONSBYMID = "course/getClassModuleLessonsBymid";
    //查询分段信息
    public static final String COURSE_GET_HISTORY = "course/getsegmentinfo";
    //添加历史记录
    public static final String COURSE_ADD_HISTORY = "course/addhistory";
    //查询课程表
    public static final String COURSE_SCHEDULE = "course/schedule";
    //课堂资料
    public static final String COURSE_CLASS_RESOURCE = "course/getClassResource";
    //课程评论
    public static final String COURSE_COMMENTS = "course/getCourseComments";
    //课程评论-维度
    public static final String COURSE_COMMENT_DIMENSION = "course/getCourseCommentDimension";
    //提交评论
    public static final String PUSH_SCOURSE_COMMENTS = "course/addOrUpadteCourseComment";
    //点播课列表
    public static final String COURSE_QUERYCOURSEVIDEOLIST = "course/queryCourseVideoList";
    //点播课列表
    public static final String COURSE_QUERYCOURSEVIDEOLISTNEW = "course/queryCourseVideoListNew";
    //查询视频播放地址接口
    public static final String COURSE_PLAYVIDEO = "course/playVideo";
    //直播面授和文字直播列表
    public static final String COURSE_QUERYCOURSELIVEANDFACELIST = "course/queryCourseLiveAndFaceList";
    //点播课是否过期，可学习接口
    public static final String COURSE_VALIDATECOURSEVALIDITY = "course/validateCourseValidity";
    //公开课
    public static final String COURSE_OPEN_COURSE = "course/getOpenClass";

    //点播课播放记录
    public static final String COURSE_SUBMITSTUDYPROGRESS = "course/submitStudyProgress";
    //课程详情
    public static final String COURSE_QUERYCOURSEDETAIL = "course/queryCourseDetail";
    //直播课权限校验
    public static final String COURSE_CHECKLIVEPERMISSION = "course/checkLivePermission";
    // 直播课播放地址
    public static final String COURSE_GETCOURSEVIDEOPATH = "course/getCourseVideoPath";
    // 收藏点播课
    public static final String COURSE_COLLECTION_COURSE = "course/collectionCourse";
    // 取消收藏点播课
    public static final String COURSE_UNCOLLECTION_COURSE = "course/unCollectionCourse";

    // 服务协议详情
    public static final String COURSE_GET_PROTOCOL = "course/getProtocol";
    // 服务协议
    public static final String COURSE_INSERT_PROTOCOL = "course/insertProtocol";
    // 检验是否签过服务协议
    public static final String COURSE_GET_SINGNPROTOCOL = "course/getSignProtocol";


    // 学习暗号
    public static final String COURSE_ADD_RECORD_SIGN = "course/addrecordsign";

    // 课程简介: 获取老师信息
    public static final String COURSE_DETAIL_GET_TEACHERS = "teacher/getTeachers";
    // 获取直播回放列表
    public static final String COURSE_GET_LIVE_PLAY_BACK_RECORDS = "course/getLivePlayBackRecords";

    // 一对一约课

    public static final String COURSE_MEET_CONFIG = "course/queryMeetConfig";
    /**
     * Like every relative constant in this class, these one-on-one booking paths carry no host and
     * must be resolved through getApiUrl before a request is made.
     */
    public static final String COURSE_QUERY_NOT_BUY_MEET_COURESE_TEACHERS = "course/queryNotBuyMeetCourseTeachers";
    public static final String COURSE_FIND_TEACHER_CAN_MEET = "course/findTeacherCanMeet";
    public static final String COURSE_FIND_MEET_HOUR_BY_OPERATE_TIME = "course/findMeetHourByOperatTime";
    public static final String COURSE_HAS_MEET_HOUR = "course/findStuHasMeetHour";
    // 获取一对一课时班主任
    public static final String COURSE_MEET_DETAIL_GET_TEACHERS = "teacher/getMeetClassTeacher";
    // 预约课程
    public static final String COURSE_FIND_MEET_HOUR_BY_TEACHER_ID = "course/findMeetHourByTacherId";
    public static final String COURSE_SAVE_MEET_HOUR = "course/saveMeetHour";
    // 公开课
    public static final String COURSE_OPEN_COURSE_CHECK_PERMISSION = "course/checkOpenCoursePermission";

    //课程新接口
    public static final String COURSE_QUERY_COURSE_NEW = "course/queryCourseNew";
    /**
     * The older and newer course query paths are separate constants; callers choose one, and
     * resolution treats both the same way.
     */
    public static final String COURSE_QUERY_COURSE = "course/queryCourse";
    public static final String COURSE_LESSON_DATA = "course/getLessonDataById";

    //课程包
    public static final String COURSEPACKAGE_QUERY_CATEGORY = "coursePackage/queryCategory";
    public static final String COURSEPACKAGE_QUERYCLASSPACKAGE = "coursePackage/queryClassPackage";
    public static final String COURSEPACKAGE_QUERYCLASSPACKAGE_NEW = "coursePackage/queryClassPackageNew";
    public static final String COURSEPACKAGE_PACKAGE_DETAIL = "coursePackage/classPackageDetail";
    public static final String COURSEPACKAGE_QUERYMYCLASSPACKAGE = "coursePackage/queryMyClassPackage";
    public static final String COURSEPACKAGE_QUERYMYCOLLCLASSPACKAGE = "coursePackage/queryMyCollClassPackage";
    // 收藏课程包
    public static final String COURSEPACKAGE_COLL_PACKAGE = "coursePackage/collClassPackage";
    // 取消收藏课程包
    public static final String COURSEPACKAGE_DEL_COLL_PACKAGE = "coursePackage/delCollClassPackage";


    //用户
    //忘记密码（修改密码）
    public static final String USER_CHANGE_PWD = "user/changePwd";
    //修改用户信息
    public static final String USER_MODIFYUSER = "user/modifyUser";
    //获取用户信息
    public static final String USER_GETCURRENTUSER = "user/getCurrentUser";
    //修改用户头像
    public static final String USER_MODIFYUSERHEADPIC = "user/modifyUserHeadPic";
    //我的课程
    public static final String USER_QUERYMYCOURSE = "user/queryMyCourse";
    //我的收藏
    public static final String USER_QUERYMYCOLLECTION = "user/queryMyCollection";
    //注销账户
    public static final String USER_LOGOFFACCOUNT = "user/logOffAccount";
    //查看学生信息
    public static final String USER_GETSTUDENT_MESSAGE = "user/getStudentMessage";
    //学习卡核实
    public static final String USER_STUDYCARD_CHECKSTUCODELIST = "studyCard/checkStudyCodeReList";
    // 微信
    public static final String USER_WX_BIND = "user/wechat/binding";
    // 微信
    public static final String USER_WX_UNBIND = "user/wechat/unbinding";
    // 注册失败跳转配置
    public static final String USER_REGISTER = "user/register";
    // 添加手机号
    public static final String USER_BIND_MOBILE = "user/bindMobile";

    // 微信
    public static final String USER_WX_CONFIG = "user/wechat/config";

    //问答
    //查询问题类型
    public static final String QA_QUERY_QACATEGORY = "qa/queryQACategory";
    //查询我的问答
    public static final String QA_QUERY_MYQA = "qa/queryMyQA";
    //个人问答数量统计（我的问答）
    public static final String QA_QUERY_MYQA_COUNT = "qa/queryMyQuestionAnswerCount";
    //查询问答状态
    public static final String QA_QUEST_STATUS = "qa/queryQuestStatus";
    //问题加载
    public static final String QA_LOADQUESTIONLIST = "qa/loadQuestionList";
    //问题详情
    public static final String QA_QUERY_QUESTANSWERDETAIL = "qa/queryQuestAnswerDetail";
    //问题发表
    public static final String QA_ADDQUESTION = "qa/addQuestion";
    //答案发表
    public static final String QA_ADDANSWER = "qa/addAnswer";
    //获取标签
    public static final String QA_QUERY_QASEARCHTAG = "qa/searchBiaoqian";
    //获取二级回复
    public static final String QA_LOAD_SECONDLEVEANSWER = "qa/loadSecondLevelAnswer";
    //获取一级回复
    public static final String QA_LOAD_FIRSTLEVEANSWER = "qa/loadFirstLevelAnswer";
    //查询我的回答
    public static final String QA_QUERY_MYANSWERS = "qa/findMyAnswers";
    public static final String QA_GETLABEL_STATUS = "qa/getLabelStatus";
    // 删除问题
    public static final String QA_DELETE_QUESTION_BYID = "qa/deleteQuestionById";

    // 上传
    public static final String QA_UPLOAD_QUESTION_IMAGS = "qa/uploadQuestionImgs";

    // 直播
    public static final String SYSTEM_QUERY_RECENT_LIVE = "system/queryRecentlive";
    // 学习卡配置
    public static final String SYSTEM_QUERY_CONFIG_ITEM = "system/queryConfigItem";


    //充值
    public static final String RECHARGE_CHARGECARD = "recharge/chargeCard";

    //订单
    //查询我的订单
    public static final String ORDER_QUERYMYORDER = "order/queryMyOrder";
    //取消订单
    public static final String ORDER_ABOLISHORDER = "order/abolishOrder  ";

    //支付
    //后台会根据不同的订单号生成不同的预支付订单 v2
    public static final String PAYMENT_APPUNIONPAY = "payment/appUnionPay";
    /**
     * getPayorderApppaynew appends the payment id to this path as a further path segment rather
     * than sending it as a query value.
     */
    public static final String PAYORDER_APPPAYNEW = "payOrder/appPayNew";

    // 微信支付多专区
    public static final String PAYORDER_PAY_WX = "payOrder/sdkpay";
    //app调微信支付配置
    public static final String PAYORDER_PAY_CONFIG = "payOrder/appPayConfig";

    //0元课程下单
    public static final String PAYORDER_MAKEORDERZERO = "payOrder/makeOrderZero";
    public static final String PAYORDER_CREATE_ORDER = "payOrder/createAppOrder";
    public static final String PAYORDER_ORDER_INFO = "payOrder/orderInfo";
    public static final String PAYORDER_CHECKHASPROTOCAL = "payOrder/checkHasProtocal";
    public static final String PAYORDER_ZERO_ORDER = "payOrder/appZeroOrder";

    /**
     * Although the name starts with PAYORDER, the value sits under course/, so it resolves as
     * ROOT_URL plus course/protocol/check.
     */
    public static final String PAYORDER_CHECK = "course/protocol/check";

    //token2
    public static final String TIKU2_VALIDATE = "api/v1/service/upgrade/validate";
    //题库新接口
    public static final String TIKU_CHECKTIKUVERSION = "tiku/checkTikuVersion";
    /**
     * Question-bank paths use the normal prefixing. Only TIKU2_VALIDATE above is special-cased, in
     * the two-argument getApiUrl.
     */
    public static final String TIKU_QUERYTIKULIST = "tiku/queryTikuList";
    public static final String TIKU_GETSUBJECTBYSPECIFIED = "tiku/getSubjectBySpecified";
    public static final String TIKU_GETTIKUCONFIG = "tiku/getTikuConfig";
    public static final String TIKU_QUERYLASTEXERCISE = "tiku/queryLastExercise";
    public static final String TIKU_QUERYLASTANSWER = "tiku/queryLastAnswer";
    public static final String TIKU_SUBMITPAPER = "tiku/submitPaper";
    public static final String TIKU_QUERYUSERWRONG = "tiku/queryUserWrong";
    public static final String TIKU_QUERYUSERCOLLECT = "tiku/queryUserCollect";
    public static final String TIKU_SYNCUSERWRONG = "tiku/syncUserWrong";
    public static final String TIKU_SYNCUSERCOLLECT = "tiku/syncUserCollect";


    //目前使用消息列表
    // 用户
    public static final String USER_READMESSAGE = "user/readMessage";
    public static final String USER_DELMESSAGE = "user/delMessage";
    public static final String USER_STUDENTREADSUM = "user/getStudentReadSum";
    public static final String USER_QUERYMYMESSAGE = "user/queryMyMessage";

    //优惠券兑换
    public static final String USERSCOUPONS_EXCHANGECOUPON = "usersCoupons/exchangeCoupon";

    //资讯
    public static final String NEWS_TYPE = "news/queryNewsType";
    /**
     * List and type paths are plain relative values; paging or filter parameters are left to the
     * caller.
     */
    public static final String NEWS_LIST = "news/queryNewsList";
    public static final String NEWS_DETAIL = "news/queryNewsDetail ";


    //我的 花生/代金卷 需要登陆请求的接口
    public static final String VIP_MY = "vip/myVip";//VIP详情
    /**
     * The trailing comments in this block describe each endpoint's role. The values are joined to
     * ROOT_URL exactly as written, with no slash added or removed.
     */
    public static final String VIP_AREA = "vip/vipArea";//VIP区域内容
    public static final String VIP_PRIVILEGE = "vip/vipPrivilege";//VIP权益
    public static final String MY_POINTS = "/usersIntegral/findByPage";//我的花生接口
    public static final String MY_COUPON = "usersIntegral/getCouponByPage";//我的代金卷
    public static final String MY_MONEY = "/usersIntegral/getRechargeHistory";//充值历史
    public static final String MY_POINTS_SETTING = "usersIntegral/getIntegralConfigure";//专区花生币配置
    public static final String MY_POINTS_DESC = "/usersIntegral/toItegralDesc";//扣除花生币规则


    //首页战队赛
    public static final String ORDER_FINDGROUPNUM = "order/findGroupNum";


    //用户点击购买之后需要弹窗显示是否需要填写资料的返回接口
    public static final String INFO_COMPLETE_DIALOG = "shenhai/checkInfoComplete";


    //邀请码接口
    public static final String INVITE_MY_CODE = "invite/my/code";//获取个人邀请码
    /**
     * Invitation endpoints resolve like the others; none of them is special-cased by the helpers
     * below.
     */
    public static final String INVITE_MY_RECORD = "invite/my/record";//邀请记录
    public static final String INVITE_STUDENT_CONFIG = "invite/student/config";//学员端邀请相关配置
    public static final String INVITE_SHARE_CONFIG = "invite/share/config";//李四获取APP信息
    public static final String INVITE_CHECK_STUDENT = "invite/check/student";//李四邀请Z三注册账户之前进行个人信息检查


    /**
     * Resolves a path against ROOT_URL with an optional extra appApi/ segment. Absolute inputs
     * come back unchanged, and TIKU2_VALIDATE always gets plain ROOT_URL. Otherwise true yields
     * ROOT_URL followed by a further appApi/ segment, while false removes appApi/ from ROOT_URL
     * first. Example for user/login: true gives the root, appApi/, appApi/, user/login; false
     * gives the root, then user/login. A null url throws NullPointerException at the first
     * startsWith.
     */
    public static String getApiUrl(String url, boolean isYandao) {
        if (url.startsWith("http://") || url.startsWith("https://"))
            return url;
        // This test runs before isYandao is read, so this one path neither receives the extra
        // segment nor loses the existing one.
        if (TIKU2_VALIDATE.equals(url)) {
            return ROOT_URL + url;
        }
        if (isYandao) {
            return ROOT_URL + "appApi/" + url;
        } else {
            // String.replace removes every occurrence, not only the trailing one, so a root that
            // contained appApi/ twice would lose both.
            String s = ROOT_URL.replace("appApi/", "");
            return s + url;
        }
    }

    /**
     * Single-argument form with no appApi/ handling and no special cases: absolute URLs pass
     * through, and anything else is ROOT_URL plus the path. As in the other overload, a null url
     * throws at startsWith.
     */
    public static String getApiUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://"))
            return url;
        // ROOT_URL's trailing slash is the only separator between the root and the path.
        return ROOT_URL + url;
    }

    /**
     * Example: payId 123 gives ROOT_URL followed by payOrder/appPayNew/123. The id is appended raw
     * without encoding, and a null id becomes the text null.
     */
    public static String getPayorderApppaynew(String payId) {
        return getApiUrl(PAYORDER_APPPAYNEW) + "/" + payId;
    }

    /**
     * Same shape as getPayorderApppaynew but built on the union-pay path, e.g. payId 123 gives
     * ROOT_URL followed by payment/appUnionPay/123.
     */
    public static String getPaymentAppUnionPay(String payId) {
        return getApiUrl(PAYMENT_APPUNIONPAY) + "/" + payId;
    }

    /**
     * 获取版本最新地址
     */
    public static String getUpdateAppUrl(String appId, String apiToken) {
        // Builds an external release-check request with appId in the path and apiToken as a query
        // value. Both are concatenated without encoding, and ROOT_URL plays no part.
        return "http://api.fir.im/apps/latest/" + appId + "?type=android&api_token=" + apiToken;
    }

    /**
     * Chooses the update source. True sends the request to the server version-info endpoint,
     * passing appId as its packageName and ignoring apiToken; false builds the same URL as the
     * two-argument overload.
     */
    public static String getUpdateAppUrl(String appId, String apiToken, boolean isYandao) {
        if (isYandao) {
            return getYDUpdateAppUrl(appId);
        } else {
            return "http://api.fir.im/apps/latest/" + appId + "?type=android&api_token=" + apiToken;
        }
    }


    /**
     * Resolved only through getYDUpdateAppUrl here, which always takes the branch that strips
     * appApi/.
     */
    public static final String APP_VERSION_INFO = "app/version/info";


    /**
     * 获取云朵版本最新地址
     */
    public static String getYDUpdateAppUrl(String packageName) {
        // With false, appApi/ is removed from ROOT_URL, so the result is the root,
        // app/version/info, then the packageName query value appended without encoding.
        return getApiUrl(APP_VERSION_INFO, false) + "?packageName=" + packageName;
    }


    public static String getSocketConfigUrl(long companyId) {
        // The host is fixed and independent of ROOT_URL; companyId is written in decimal, e.g. 42
        // gives companyId=42, and negative values keep their minus sign.
        return "http://node.eduapi.example/api/getdomain?companyId=" + companyId;
    }

    //证件类型
    public static final String CARD_TYPE = "user/queryIdentityType";
}
