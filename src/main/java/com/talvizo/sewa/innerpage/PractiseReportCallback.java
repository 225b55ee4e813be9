/*
 * Reuses ReportResponseListener and dismisses QuestionsPractiseActivity's progressHelper when the
 * report's answer arrives.
 */
package com.talvizo.sewa.innerpage;

/** Answer to a question report from the objective practice. */
class PractiseReportCallback extends ReportResponseListener {
	PractiseReportCallback(QuestionsPractiseActivity activity) {
		super(activity, activity.progressHelper);
	}
}
