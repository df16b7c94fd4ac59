/*
 * Holds a paged result, a total count plus a list of CommodityAdminData inside ActInnerData. It
 * adds null-tolerant accessors: getCounts gives 0 and gteLists gives an empty list when data is
 * absent.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActGoodsAdminBean extends BaseBean {
    public ActInnerData data;

    @Override
    public ActInnerData getData() {
        return data;
    }

    public void setData(ActInnerData data) {
        this.data = data;
    }

    //获取总条数
    public int getCounts() {
        if (data == null)
            return 0;
        return data.count;
    }

    //获取数据集合
    public List<CommodityAdminData> gteLists() {
        // With data null a fresh list is returned on every call and not kept, so anything added to
        // it is lost.
        if (data == null)
            return new ArrayList<>();
        return data.gteLists();
    }


    public class ActInnerData implements Serializable {
        public int count;
        public List<CommodityAdminData> list;

        public ActInnerData() {
            this.count = 0;
        }

        /**
         * Creates and stores an empty list the first time it is found null, so later calls return
         * that same list.
         */
        public List<CommodityAdminData> gteLists() {
            if (list == null)
                list = new ArrayList<>();
            return list;
        }

        @Override
        public String toString() {
            return "ActInnerData{" +
                    "count=" + count +
                    ", list=" + list +
                    '}';
        }
    }
}
