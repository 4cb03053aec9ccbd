/*
 * Models a category detail reply as a tree. The reply holds an int status, a String info and one
 * DataBean, which carries name, is_other, other_remark and services as text plus three lists:
 * option, unit and far_unit. Each OptionBean holds its own list of ValueBean choices, and each
 * ValueBean has a boolean selected that starts false. Accessors only store and return references,
 * so a list handed to a setter is shared, and any list not set is null. Code walking option and
 * then value must check for null at both levels.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getCatePro: status, info, and a third level category's options, units and other-cost rule.
 */
public class PublishServiceInfoData {

    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * is_other is a String switch, not a boolean, and other_remark is stored apart from it;
         * nothing here links the two.
         */
        private String is_other;
        private String other_remark;
        /**
         * services is one String, not a list, so any splitting into parts is left to the caller.
         */
        private String services;
        private List<OptionBean> option;
        private List<UnitBean> unit;
        private List<FarUnitBean> far_unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_other() {
            return is_other;
        }

        public void setIs_other(String is_other) {
            this.is_other = is_other;
        }

        public String getOther_remark() {
            return other_remark;
        }

        public void setOther_remark(String other_remark) {
            this.other_remark = other_remark;
        }

        public String getServices() {
            return services;
        }

        public void setServices(String services) {
            this.services = services;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public List<UnitBean> getUnit() {
            return unit;
        }

        public void setUnit(List<UnitBean> unit) {
            this.unit = unit;
        }

        public List<FarUnitBean> getFar_unit() {
            return far_unit;
        }

        public void setFar_unit(List<FarUnitBean> far_unit) {
            this.far_unit = far_unit;
        }

        public static class OptionBean {

            private String op_id;
            private String option_name;
            /**
             * is_select is text held per option. It is separate from each ValueBean's boolean
             * selected, and neither is updated when the other changes.
             */
            private String is_select;
            private List<ValueBean> value;

            public String getOp_id() {
                return op_id;
            }

            public void setOp_id(String op_id) {
                this.op_id = op_id;
            }

            public String getOption_name() {
                return option_name;
            }

            public void setOption_name(String option_name) {
                this.option_name = option_name;
            }

            public String getIs_select() {
                return is_select;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public List<ValueBean> getValue() {
                return value;
            }

            public void setValue(List<ValueBean> value) {
                this.value = value;
            }

            public static class ValueBean {

                private String va_id;
                private String value_name;
                /**
                 * A primitive boolean, so it is false for every new ValueBean until setSelected is
                 * called. The setter changes only this object, so marking one value selected does
                 * not clear the others in the same option.
                 */
                private boolean selected;

                public String getVa_id() {
                    return va_id;
                }

                public void setVa_id(String va_id) {
                    this.va_id = va_id;
                }

                public String getValue_name() {
                    return value_name;
                }

                public void setValue_name(String value_name) {
                    this.value_name = value_name;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        /**
         * UnitBean and FarUnitBean hold the same three fields but are distinct types, so a list of
         * one cannot be assigned to a field of the other without copying.
         */
        public static class UnitBean {

            private String id;
            private String name;
            private String is_cycle;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_cycle() {
                return is_cycle;
            }

            public void setIs_cycle(String is_cycle) {
                this.is_cycle = is_cycle;
            }
        }

        public static class FarUnitBean {

            /**
             * FarUnitBean has getId but no setId, so code that builds one by hand cannot give it
             * an id through this class; the id stays null unless it is filled by other means such
             * as reflection.
             */
            private String id;
            private String name;
            private String is_cycle;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_cycle() {
                return is_cycle;
            }

            public void setIs_cycle(String is_cycle) {
                this.is_cycle = is_cycle;
            }
        }
    }
}
