/* Stand-in for the StartApp SDK: only what the app calls. No ad service is reached; there is nothing to start. */
package com.startapp.android.publish.adsCommon;

public class SDKAdPreferences {
    private int age;
    private Gender gender;

    public enum Gender {
        MALE
    }

    public SDKAdPreferences setAge(int age) {
        this.age = age;
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
