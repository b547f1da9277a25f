/*
 * Holds one course record: prices, category ids, teaching-mode flags, validity settings and
 * related teachers. From those flags it derives a single delivery type. getType reads five mode
 * flags and returns one of the int constants, and getTypeName and isMix both build on getType, so
 * a change to the flag rules changes all three. getStartDate formats publishTime, not beginDate.
 * RelatedTeachersBean instances make up the relatedTeachers list. The class has getters only, so
 * nothing here assigns the fields.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 课程实体类
 */
public class CourseNewBean {

    /**
     * Type codes that getType returns and getTypeName switches on, so each value must stay
     * distinct. getType never produces VIP, and getTypeName has no label for it.
     */
    public static final int FACE = 0;
    public static final int LIVE = 1;
    public static final int VIDEO = 2;
    public static final int OHTER = 3;//远程
    public static final int MIX = 4;
    public static final int MEET = 5;//会议
    public static final int VIP = 6;//vip
    /**
     * 年月日格式
     */
    public static final DateFormat FORMATOR_YMD = new SimpleDateFormat("yyyy-MM-dd");

    private int page;
    private int pageSize;
    private int totalRecords;
    private long classTypeId;
    private String name;
    private double originalPrice;
    private double realPrice;
    private int itemOneId;
    private int itemSecondId;
    private String cover;
    /**
     * A mode flag counts as set only when it equals 1. Any other value, such as 2, is treated as
     * unset by getType.
     */
    private int faceFlag;
    private int liveFlag;
    private int videoFlag;
    private int remoteFlag;
    private int meetFlag;
    private int buyNum;
    private int courseNum;
    private int comId;
    private int memberFlag;
    private int protocolId;
    private int validityFlag;
    private int validityDay;
    private int countLesson;
    private String beginDate;
    private String endDate;
    private int teacherId;
    private int integralFlag;
    private int buyNumMax;
    private long publishTime;
    private long validityDate;
    private List<RelatedTeachersBean> relatedTeachers;


    public long getClassTypeId() {
        return classTypeId;
    }

    public String getName() {
        return name;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public int getItemOneId() {
        return itemOneId;
    }

    public int getItemSecondId() {
        return itemSecondId;
    }


    public String getCover() {
        return cover;
    }

    public int getFaceFlag() {
        return faceFlag;
    }

    public int getLiveFlag() {
        return liveFlag;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public int getRemoteFlag() {
        return remoteFlag;
    }

    public int getMeetFlag() {
        return meetFlag;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public int getComId() {
        return comId;
    }

    public int getBuyNumMax() {
        return buyNumMax;
    }

    public int getIntegralFlag() {
        return integralFlag;
    }

    public int getMemberFlag() {
        return memberFlag;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public int getTeacherId() {
        return teacherId;
    }


    public long getPublishTime() {
        return publishTime;
    }

    public int getValidityFlag() {
        return validityFlag;
    }

    public int getValidityDay() {
        return validityDay;
    }

    public long getValidityDate() {
        return validityDate;
    }

    public int getCountLesson() {
        return countLesson;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<RelatedTeachersBean> getRelatedTeachers() {
        return relatedTeachers;
    }


    /**
     * Maps getType to a display label. VIP and any unknown code fall to the default empty string.
     * getType returns MIX for zero flags or several flags, so both kinds of course show the MIX
     * label.
     */
    public String getTypeName() {
        switch (getType()) {
            case FACE:
                return "面授";
            case LIVE:
                return "直播";
            case VIDEO:
                return "录播";
            case OHTER:
                return "其他";
            case MIX:
                return "混合";
            case MEET:
                return "一对一约课";
            default:
                return "";
        }
    }


    /**
     * i keeps the constant of the last set flag, and count records how many flags are set. The
     * checks run face, live, video, remote, meet. When exactly one flag is set, check order does
     * not matter.
     */
    public int getType() {
        int i = -1;
        int count = 0;

        if (getFaceFlag() == 1) {
            count += 1;
            i = FACE;
        }
        if (getLiveFlag() == 1) {
            count += 1;
            i = LIVE;
        }
        if (getVideoFlag() == 1) {
            count += 1;
            i = VIDEO;
        }
        if (getRemoteFlag() == 1) {
            count += 1;
            i = OHTER;
        }
        if (getMeetFlag() == 1) {
            count += 1;
            i = MEET;
        }
        // Exactly one set flag returns its constant. Zero flags and two or more flags both fall
        // through to MIX. Example: liveFlag=1 and videoFlag=1 give count 2, so the result is MIX.
        // Only meetFlag=1 gives MEET.
        if (count == 1) {
            return i;
        }
        return MIX;


    }

    /**
     * True whenever getType falls through to MIX, which includes a course with no mode flag set.
     */
    public boolean isMix() {
        return (getType() == MIX);
    }


    public String getStartDate() {

        // Builds a new formatter on each call and treats publishTime as epoch milliseconds in the
        // default time zone. For example, 0 formats as 1970-01-01 when the zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(publishTime);
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing CourseNewBean. id is
     * typed Object, so callers must check its runtime type before casting.
     */
    public class RelatedTeachersBean {
        private int page;
        private int pageSize;
        private int totalRecords;
        private Object id;
        private String name;
        private String headPic;
        private int firstIndex;
        private int totalPages;
        private int lastPageNo;
        private int previousPageNo;
        private int nextPageNo;
        private int limit;
        private int start;


        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public Object getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getFirstIndex() {
            return firstIndex;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getLastPageNo() {
            return lastPageNo;
        }

        public int getPreviousPageNo() {
            return previousPageNo;
        }

        public int getNextPageNo() {
            return nextPageNo;
        }

        public int getLimit() {
            return limit;
        }

        public int getStart() {
            return start;
        }

    }


}
