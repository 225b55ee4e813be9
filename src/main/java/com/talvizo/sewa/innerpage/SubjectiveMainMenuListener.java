/*
 * Hands the shared main-menu dialog handling the subjective practice screen and that screen's
 * widget flag.
 */
package com.talvizo.sewa.innerpage;

/** "Main menu" of the subjective practice's end dialog. */
class SubjectiveMainMenuListener extends MainMenuListener {
	SubjectiveMainMenuListener(QuestionsSubjectiveActivity activity) {
		super(activity, activity.fromWidget);
	}
}
