/*
 * Maps the paged envelope onto ListDataModel. getList returns the item list nested in the inner
 * DataBeanX, and getMaxPage returns its page count. Both give defaults when the data block is
 * missing, so readers of ListDataModel get no null.
 */
package com.td.framework.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The paged response envelope:
 * {"code":200,"message":"...","data":{"index":1,"size":10,"total":3,"totalRecord":25,"data":[...]}}
 * where total is the number of pages and totalRecord the number of items.
 */
public class ListDataModelImp<T> extends CodeMsgModel implements ListDataModel<T> {
    private DataBeanX<T> data;

    public DataBeanX<T> getData() {
        return data;
    }

    public void setData(DataBeanX<T> data) {
        this.data = data;
    }

    @Override
    public List<T> getList() {
        // A missing data block or a missing item list yields a new empty list, never null.
        if (data == null || data.getData() == null) {
            return new ArrayList<>();
        }
        return data.getData();
    }

    @Override
    public int getMaxPage() {
        // Example: total 3 gives a maxPage of 3; with no data block the result is 0.
        return data == null ? 0 : data.getTotal();
    }

    /**
     * The inner page block of the envelope; of its fields, only total and data are read by the
     * ListDataModel methods above.
     */
    public static class DataBeanX<T> {
        private int index;
        private int size;
        private int total;
        private int totalRecord;
        private List<T> data;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }
    }
}
