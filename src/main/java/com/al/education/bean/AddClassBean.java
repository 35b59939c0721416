/*
 * Class a user can join: school, teacher, team id and name, and a phone number. Serializable, so
 * it can travel in an Intent extra or a Bundle.
 */
package com.al.education.bean;

import java.io.Serializable;

public class AddClassBean implements Serializable {

    private String school_name;
    private String teacher_name;
    private String teamId;
    private String team_name;
    private String telephone;

    public String getSchool_name() {
        return school_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getTelephone() {
        return telephone;
    }
}
