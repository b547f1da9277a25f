/*
 * Envelope for one page of course modules. DataBeanX carries the page data together with pageCount
 * and hasNext, which tell whether another request is needed. Each DataBean pairs the module's id
 * and name from the server with public view state that the list screen keeps on the same object.
 * That lets each expanded module hold on to its own lesson adapter and its load-more button.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 课程的课头（模块）列表，分页
 */
public class MeetLiveModuleBean extends BasicResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * 一页课头
     */
    public static class DataBeanX {
        private int pageCount;
        /**
         * true when another page of modules can be requested.
         */
        private boolean hasNext;
        private List<DataBean> data;

        public int getPageCount() {
            return pageCount;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * 一个课头。onclick（是否收起，起初收起）、adapter（它的课次列表的 adapter）、moreTv（“加载更多”按钮）、
         * loadMoreType（该按钮的模式，XrMeetLiveModuleAdapter.TYPE_LESSON_*）是列表界面的状态，不来自接口。
         */
        public static class DataBean {
            /**
             * transient marks these as view state that Java serialization skips; onclick starts
             * true, so each module begins collapsed.
             */
            public transient boolean onclick = true;
            /**
             * Typed as Object so this bean needs no view or adapter classes; callers cast it back
             * to the type they stored.
             */
            public transient Object adapter;
            public transient Object moreTv;
            /**
             * Starts at 3001, one of the adapter's TYPE_LESSON_* load-more modes.
             */
            public transient int loadMoreType = 3001;

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
