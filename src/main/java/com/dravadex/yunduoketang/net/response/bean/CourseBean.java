package com.dravadex.yunduoketang.net.response.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 课程：首页、列表中的一门课，也是课程详情（course/queryCourseDetail）的数据。
 * The type codes follow CourseNewBean: 0 面授, 1 直播, 2 录播, 3 远程, 4 混合, 5 约课, 6 VIP.
 */
public class CourseBean {

    /**
     * Milliseconds in one day, 86,400,000; isDataValid adds it so that the end date itself still
     * counts as valid.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    //课程 id（详情）
    private long id;
    //课程 id（列表）
    private long classTypeId;
    //商品 id，下单时使用
    private Integer comId;
    private int orderId;
    private int classPackageId;
    private int itemOneId;
    private int itemSecondId;
    private long teacherId;
    private String name;
    private String cover;
    private String coverUrl;
    private int type;
    private String courseTagName;
    private String courseDescription;
    private String detailDesc;
    //课时（小时）
    private double courseHour;
    private int recommendFlag;

    /**
     * Boxed so that a price missing from the JSON stays null; the getters turn null into a value.
     */
    private Double realPrice;
    private Double originalPrice;
    //特惠价
    private double currentPrice;
    //当前会员价
    private Double currentVipPrice;

    //已购买人数
    private Integer buyNum;
    //基础人数（详情）
    private int baseNum;
    //基础人数（列表）
    private int baseNums;
    //实际人数
    private int actualNum;
    //报名人数上限，0 表示不限
    private int buyNumMax;

    //1 已购买
    private Integer buyFlag;
    /**
     * Type flags are boxed: a flag missing from the JSON is null, and flag() reads it as 0.
     */
    private Integer faceFlag;
    private Integer liveFlag;
    private Integer videoFlag;
    private Integer remoteFlag;
    private Integer meetFlag;
    //1 仅限会员购买
    private int onlyVipFlag;
    //当前用户是否会员，0 否
    private int userIsVip;

    //有效期：is_vali_day 为 1 时是天数，否则是截止日期或“无限期”
    private String yxq;
    /**
     * 1 means yxq is a day count; any other value makes isDataValid parse yxq as a yyyy-MM-dd
     * date.
     */
    private int is_vali_day;

    //约课：总课时数、已约课时数、约课模块
    private int meet_totalClassHour;
    private int meet_lessonPlan;
    private long meet_moduleNoId;

    //观看权限，LAND_USERS 表示登录用户
    private String user_see_auth;
    private String test_listen_auth;

    //协议：是否开启、是否已同意、协议设置、协议 id
    private int protocolConfig;
    private int protocolIsAgree;
    private ProtocalBean courseProtocolConfig;
    private long protocolId;

    //试看时长和提示
    private int over_flow_time;
    private String over_flow_info;

    //计入学习、完成学习的百分比
    private String studyCountPercent;
    private String studyFinishPercent;

    //会员优惠
    private List<ClassTypeMemberDiscount> classTypeMemberDiscounts;

    public long getId() {
        return id;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public Integer getComId() {
        return comId;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getClassPackageId() {
        return classPackageId;
    }

    public int getItemOneId() {
        return itemOneId;
    }

    public int getItemSecondId() {
        return itemSecondId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getType() {
        return type;
    }

    public String getCourseTagName() {
        return courseTagName;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public double getCourseHour() {
        return courseHour;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    /**
     * A missing price reads as 0 (free).
     */
    public Double getRealPrice() {
        // Double.valueOf(0) keeps the return type boxed, and the result is never null.
        return realPrice == null ? Double.valueOf(0) : realPrice;
    }

    /**
     * A missing original price reads as the real price.
     */
    public Double getOriginalPrice() {
        // Example: originalPrice null and realPrice 99 gives 99.0; both null gives 0.0.
        return originalPrice == null ? getRealPrice() : originalPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Unlike the other price getters, this one passes null through unchanged.
     */
    public Double getcurrentVipPrice() {
        return currentVipPrice;
    }

    /**
     * A missing count reads as 0.
     */
    public Integer getBuyNum() {
        return buyNum == null ? Integer.valueOf(0) : buyNum;
    }

    public int getBaseNum() {
        return baseNum;
    }

    public int getBaseNums() {
        return baseNums;
    }

    public int getActualNum() {
        return actualNum;
    }

    public int getBuyNumMax() {
        return buyNumMax;
    }

    /**
     * A missing flag reads as 0 (not bought).
     */
    public Integer getBuyFlag() {
        return buyFlag == null ? Integer.valueOf(0) : buyFlag;
    }

    public void setBuyFlag(Integer buyFlag) {
        this.buyFlag = buyFlag;
    }

    /**
     * A null faceFlag reads as 0, so callers can unbox the result and compare it with 1 without a
     * NullPointerException.
     */
    public Integer getFaceFlag() {
        return flag(faceFlag);
    }

    public Integer getLiveFlag() {
        return flag(liveFlag);
    }

    public Integer getVideoFlag() {
        return flag(videoFlag);
    }

    public int getOnlyVipFlag() {
        return onlyVipFlag;
    }

    public int getUserIsVip() {
        return userIsVip;
    }

    public String getYxq() {
        return yxq;
    }

    public int getIs_vali_day() {
        return is_vali_day;
    }

    public int getMeet_totalClassHour() {
        return meet_totalClassHour;
    }

    public int getMeet_lessonPlan() {
        return meet_lessonPlan;
    }

    public long getMeet_moduleNoId() {
        return meet_moduleNoId;
    }

    /**
     * Null becomes an empty string, so callers can call equals on the result without a null check.
     */
    public String getUser_see_auth() {
        return user_see_auth == null ? "" : user_see_auth;
    }

    public String getTest_listen_auth() {
        return test_listen_auth == null ? "" : test_listen_auth;
    }

    public int getProtocolConfig() {
        return protocolConfig;
    }

    public int getProtocolIsAgree() {
        return protocolIsAgree;
    }

    public ProtocalBean getCourseProtocolConfig() {
        return courseProtocolConfig;
    }

    public long getProtocolId() {
        return protocolId;
    }

    public int getOver_flow_time() {
        return over_flow_time;
    }

    public String getOver_flow_info() {
        return over_flow_info;
    }

    public double getStudyCountPercentDouble() {
        return toDouble(studyCountPercent);
    }

    public double getStudyFinishPercentDouble() {
        return toDouble(studyFinishPercent);
    }

    public List<ClassTypeMemberDiscount> getClassTypeMemberDiscounts() {
        return classTypeMemberDiscounts;
    }

    /**
     * 约课课程
     */
    public boolean isMeet() {
        // Only an explicit 1 marks a meet course; a null or 0 meetFlag does not.
        return flag(meetFlag) == 1;
    }

    /**
     * Mixed unless exactly one of the face, live, video, remote and meet flags is 1 (as
     * CourseNewBean.getType does).
     */
    public boolean isMix() {
        int count = 0;
        // Each entry goes through flag(), so a missing flag counts as 0.
        for (Integer f : new Integer[]{faceFlag, liveFlag, videoFlag, remoteFlag, meetFlag}) {
            if (flag(f) == 1) {
                count++;
            }
        }
        // Example: only videoFlag 1 gives count 1, so the course is not mixed; videoFlag and
        // liveFlag both 1 give 2, mixed; all flags null give 0, also mixed.
        return count != 1;
    }

    /**
     * Whether the course is still within its validity: unlimited ("无限期" or none), a day count
     * above 0, or an end date (yyyy-MM-dd) not yet passed. A value that cannot be read counts as
     * valid.
     */
    public boolean isDataValid() {
        // A null, empty or whitespace-only yxq, or any text containing 无限期, ends the check before
        // any parsing.
        if (yxq == null || yxq.trim().isEmpty() || yxq.contains("无限期")) {
            return true;
        }
        String value = yxq.trim();
        // Day count mode: "30" is valid, "0" or "-1" is not, and text such as "abc" falls back to
        // valid.
        if (is_vali_day == 1) {
            try {
                return Double.parseDouble(value) > 0;
            } catch (NumberFormatException e) {
                return true;
            }
        }
        try {
            // Dates are read in the pattern yyyy-MM-dd, with the parser's locale fixed to
            // Locale.CHINA.
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value);
            // The parsed date is midnight at the start of that day, so adding ONE_DAY keeps the
            // course valid through the whole end day.
            return end == null || System.currentTimeMillis() < end.getTime() + ONE_DAY;
        } catch (ParseException e) {
            return true;
        }
    }

    private static Integer flag(Integer value) {
        return value == null ? Integer.valueOf(0) : value;
    }

    /**
     * "80", "80.5" or "80%" read as the number; anything else as 0.
     */
    private static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        String v = value.trim();
        // A trailing % is cut off and the rest trimmed again, so " 80 % " gives 80.0.
        if (v.endsWith("%")) {
            v = v.substring(0, v.length() - 1).trim();
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 会员优惠：某会员等级购买此课程的价格
     */
    public static class ClassTypeMemberDiscount {
        //会员等级名称
        private String memberName;
        //折扣，0 表示免费
        private double discount;
        //会员价
        private double price;

        public String getMemberName() {
            return memberName;
        }

        public double getDiscount() {
            return discount;
        }

        public double getPrice() {
            return price;
        }
    }
}
