/*
 * Response for the balance history, grouped by month. Each month carries its name, a totals object
 * with obtain and use, and the list of entries for that month.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * 余额明细（/usersIntegral/getRechargeHistory），按月分组
 */
public class MyMoneyBean {

    /**
     * Stays null unless the response fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个月：月份、当月的获得与使用合计、明细
     */
    public static class DataBean {
        private String yearMonth;
        /**
         * May be null, in which case the month has no totals to show.
         */
        private ExtralMapBean extralMap;
        /**
         * The entries belong to yearMonth, and the adapter shows them beneath that month's header.
         */
        private List<DataListBean> dataList;

        public String getYearMonth() {
            return yearMonth;
        }

        public ExtralMapBean getExtralMap() {
            return extralMap;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * 当月合计
         */
        public static class ExtralMapBean {
            private String obtain;
            /**
             * Totals are kept as text, exactly as received.
             */
            private String use;

            public String getObtain() {
                return obtain;
            }

            public String getUse() {
                return use;
            }
        }

        /**
         * 一条明细：说明、金额（带正负号的文本）和时间
         */
        public static class DataListBean {
            private String title;
            /**
             * A signed text, e.g. "+10" or "-5", shown without being parsed.
             */
            private String money;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
