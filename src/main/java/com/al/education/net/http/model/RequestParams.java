/*
 * A HashMap of request parameters whose put returns the map itself for chaining, and whose
 * toString renders the entries as JSON through GsonUtil.
 */
package com.al.education.net.http.model;

import com.al.education.net.http.GsonUtil;

import java.util.HashMap;

public class RequestParams extends HashMap<String, Object> {

	public static RequestParams create() {
		return new RequestParams();
	}

	@Override
	public RequestParams put(String k, Object v) {
		super.put(k, v);
		return this;
	}

	@Override
	public String toString() {
		return GsonUtil.toJson(this);
	}

}
