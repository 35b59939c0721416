/*
 * Carries one registrationId string, null until setRegistrationId is called; it holds no other
 * state.
 */
package com.al.education.bean;

public class MessageJpushEvent {
    String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
