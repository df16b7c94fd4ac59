/*
 * Nests three levels: getData returns a list of groups, each with a type string and its own list
 * of images, and each image has an id, a url and an image string. Every level is a plain holder
 * with no checks.
 */
package com.norrinix.fjjhshop.bean;

import java.io.Serializable;
import java.util.List;

public class PhontoFrontBean extends BaseBean {
    private List<PhontoFrontData> data;

    @Override
    public List<PhontoFrontData> getData() {
        return data;
    }

    public void setData(List<PhontoFrontData> data) {
        this.data = data;
    }

    public static class PhontoFrontData implements Serializable {
        private String type;
        /**
         * Per-group list, returned as held rather than copied; a group has it null if it was never
         * set.
         */
        private List<PhontoFrontImage> images;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<PhontoFrontImage> getImages() {
            return images;
        }

        public void setImages(List<PhontoFrontImage> images) {
            this.images = images;
        }

        /**
         * The url and image are separate strings; setting one does not fill the other.
         */
        public static class PhontoFrontImage implements Serializable {
            private String id;
            private String url;
            private String image;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
