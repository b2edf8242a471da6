/*
 * Holds what the user enters on the registration info form and, as an Observable, tells registered
 * observers when most of those values change. setMaleIdentity, setFemaleIdentity, setArea,
 * setPartLabel, setInterestLabel and setInviteCode each call setChanged and then notifyObservers,
 * so observers can re-read the getters. setProvince, setCity and setIdentity store their value
 * without notifying. setNickName only marks the form as changed. paddingReady checks the required
 * fields, and getAddressName formats the three region parts.
 */
package com.veldatia.bamahui.activity.register;

import android.text.TextUtils;

import com.veldatia.bamahui.utils.NSStringUtility;

import java.util.Observable;

/**
 * 用户注册 - 用户信息表单
 */
class UserInfoForm extends Observable {

    /**
     * 身份（0 未选择，1 爸爸，2 妈妈）
     */
    private int identity = 0;

    /**
     * Region parts start as empty strings rather than null, so paddingReady returns false until
     * each of the three has been set.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String nickName;
    private String partLabel;
    private String interestLabel;

    /**
     * 邀请码
     */
    private String inviteCode;

    public void setMaleIdentity(){
        this.identity = 1;
        setChanged();
        notifyObservers();
    }
    public void setFemaleIdentity(){
        this.identity = 2;
        setChanged();
        notifyObservers();
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Maps the stored code to the label shown for it. Any other value, including 0 or a number
     * passed through setIdentity, gives an empty string.
     */
    public String getDisplayIdentityName() {
        if(identity == 1){
            return "爸爸";
        }
        if(identity == 2){
            return "妈妈";
        }
        return "";
    }


    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    /**
     * Of the three region setters only this one notifies, so calling setProvince, setCity and then
     * setArea publishes the whole address once.
     */
    public void setArea(String area) {
        this.area = area;
        setChanged();
        notifyObservers();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        // Marks the form as changed without notifying, so observers see the new nick name only
        // when a later setter calls notifyObservers.
        setChanged();
    }

    public String getPartLabel() {
        return partLabel;
    }

    public void setPartLabel(String partLabel) {
        this.partLabel = partLabel;
        setChanged();
        notifyObservers();
    }

    public String getInterestLabel() {
        return interestLabel;
    }

    public void setInterestLabel(String interestLabel) {
        this.interestLabel = interestLabel;
        setChanged();
        notifyObservers();
    }

    public String getAddressName(){
        String address = NSStringUtility.getDisplayAddressName(province,city,area);
        return address;
    }

    public boolean paddingReady(){
        // Identity, labels and invite code are not checked. For example, a nick name plus filled
        // province, city and area gives true even while identity is still 0.
        return !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(province)
                && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area);
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        setChanged();
        notifyObservers();
    }
}
