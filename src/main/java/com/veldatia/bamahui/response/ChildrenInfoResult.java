/*
 * Holds a list of child records with a status code. In each ResponseChild, age and ageName travel
 * together. They are exposed as a freshly built AgeProperty and set back from one. Sex codes are 1
 * and 2, with 0 meaning unset. Age uses -2 as its unset value. The record derives display strings
 * for sex and age, a readiness check, and a JSON payload that asks for its own deletion.
 */
package com.veldatia.bamahui.response;

import com.veldatia.bamahui.beans.AgeProperty;
import com.veldatia.bamahui.beans.ChildrenInfo;
import com.veldatia.bamahui.utils.NSGsonUtility;
import com.veldatia.bamahui.view.NSChildrenView;

import java.util.ArrayList;
import java.util.List;

public class ChildrenInfoResult {
    private int statusCode;
    /**
     * Stays null until set; getList hides that from callers.
     */
    private List<ResponseChild> List;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<ResponseChild> getList() {
        // When the field is null, each call returns a new empty list that is not stored, so items
        // added to it are lost.
        return List == null ? new ArrayList<ResponseChild>() : List;
    }

    public void setList(List<ResponseChild> list) {
        List = list;
    }

    public static class ResponseChild {
        private int itemID;
        private int userid;
        /**
         * 0 means unset; setSexMale stores 1 and setSexFemale stores 2.
         */
        private int sex = 0;
        private String sexName;
        private String school;
        private String createtime;
        private String updatetime;
        private AgeProperty ageProperty;
        /**
         * Defaults to 2 unless set. getDeleteParams ignores it and always sends the Delete code.
         */
        private int operType = 2;
        /**
         * -2 marks an unknown age. paddingReady accepts anything above -2, while getDisplayAge
         * blanks any negative age, so an age of -1 passes the check but displays as "".
         */
        private int age = -2;
        private String ageName;

        /**
         * Builds a new AgeProperty from age and ageName on every call. The stored ageProperty
         * field is not returned, and changes to the returned object do not reach this child.
         */
        public AgeProperty getAgeProperty() {
            AgeProperty ageProperty = new AgeProperty();
            ageProperty.setAgeParams(age);
            ageProperty.setAgeDescription(ageName);
            return ageProperty;
        }

        /**
         * Copies the age number and description out of the given property into age and ageName. A
         * null argument throws NullPointerException when the age is read.
         */
        public void setAgeProperty(AgeProperty mAgeProperty) {
            this.ageProperty = mAgeProperty;
            this.age = ageProperty.getAgeParams();
            this.ageName = ageProperty.getAgeDescription();
        }

        /**
         * True only when age is -1 or more and sex is positive. For example, age -2 with sex 1
         * gives false, and age 3 with sex 0 gives false.
         */
        public boolean paddingReady() {
            return age > -2 && sex > 0;
        }
        public int getItemID() {
            return itemID;
        }

        public void setItemID(int itemID) {
            this.itemID = itemID;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getSex() {
            return sex;
        }

        /**
         * For example, age 3 gives "3岁", while -1 and -2 both give "".
         */
        public String getDisplayAge() {
            if (age < 0) {
                return "";
            } else {
                return new StringBuilder(String.valueOf(age)).append("岁").toString();
            }
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSexMale() {
            sex = 1;
        }

        public void setSexFemale() {
            sex = 2;
        }

        public int getOperType() {
            return operType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        /**
         * Any code other than 1 or 2, including the unset 0, gives "".
         */
        public String getSexDescription() {
            if (sex == 1) {
                return "男";
            } else if (sex == 2) {
                return "女";
            }
            return "";
        }

        /**
         * Wraps one ChildrenInfo, carrying this child's age, ID, school and sex with the Delete
         * operation code, in a list and serialises it, so the result is a JSON array of one
         * element. ageName and the timestamps are left out.
         */
        public String getDeleteParams() {
            ChildrenInfo childrenInfo = new ChildrenInfo();
            childrenInfo.setAge(age);
            childrenInfo.setItemID(itemID);
            childrenInfo.setOperType(NSChildrenView.OperateType.Delete.getCode());
            childrenInfo.setSchool(school);
            childrenInfo.setSex(sex);
            List<ChildrenInfo> list = new ArrayList<>();
            list.add(childrenInfo);
            return NSGsonUtility.beanToJson(list);
        }

        public String getAgeName() {
            return ageName;
        }

        public void setAgeName(String ageName) {
            this.ageName = ageName;
        }

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }


    }
}
