/*
 * Adds no members of its own to the ResultModel it extends.
 */
package com.al.education.bean;

import com.al.education.net.http.model.ResultModel;

public class UserBean extends ResultModel {
}
