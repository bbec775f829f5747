/*
 * Contract for a top-screen page: scroll check, refresh, row reset, reload, refresh-result
 * callbacks.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

public interface TopScreen {
	boolean canScrollUp();

	void refresh();

	void closeRevealedRow();

	void reload();

	interface TopScreenListener {
		void onRefreshSucceeded();

		void showRefreshDate(String date);

		void onRefreshFailed();
	}
}
