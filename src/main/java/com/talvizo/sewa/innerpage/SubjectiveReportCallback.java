/*
 * Gives the shared report-reply handling the subjective activity and its progress helper, and
 * overrides nothing.
 */
package com.talvizo.sewa.innerpage;

/** Answer to a question report from the subjective practice. */
class SubjectiveReportCallback extends ReportResponseListener {
	SubjectiveReportCallback(QuestionsSubjectiveActivity activity) {
		super(activity, activity.progressHelper);
	}
}
