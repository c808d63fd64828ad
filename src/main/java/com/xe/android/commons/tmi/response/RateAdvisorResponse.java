/*
 * Carries the ApiException from a rate advisor request, if one occurred.
 */
package com.xe.android.commons.tmi.response;

import com.xe.android.commons.exception.ApiException;

public class RateAdvisorResponse {
	private ApiException exception;

	public ApiException getException() {
		return exception;
	}

	public void setException(ApiException exception) {
		this.exception = exception;
	}
}
