/*
 * Three-level region tree. The root's sons are SonsBeanXX, whose sons are SonsBeanX, whose sons
 * are SonsBean, and each level holds an id and a name. Every level is read-only, and a list stays
 * null when it was not filled.
 */
package com.uu.shop.my.bean;

import java.util.List;

/**
 * The region tree from userAddress/getPlaceTree: provinces, their cities and the cities' districts.
 */
public class ProvincesBean {

    private List<SonsBeanXX> sons;

    public List<SonsBeanXX> getSons() {
        return sons;
    }

    public static class SonsBeanXX {

        private int id;
        private String name;
        private List<SonsBeanX> sons;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SonsBeanX> getSons() {
            return sons;
        }

        public static class SonsBeanX {

            private int id;
            private String name;
            /**
             * Empty or missing for a city without districts, which is the case where LocationBody
             * leaves areaId null.
             */
            private List<SonsBean> sons;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SonsBean> getSons() {
                return sons;
            }

            /**
             * Leaf level, with no sons list of its own.
             */
            public static class SonsBean {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
