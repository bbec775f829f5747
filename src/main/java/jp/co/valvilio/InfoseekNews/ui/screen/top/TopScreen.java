package jp.co.valvilio.InfoseekNews.ui.screen.top;

/**
 * Operations each top screen offers; TopScreenListener carries its callbacks.
 */
public interface TopScreen {
	boolean hasContent();

	void refresh();

	void scrollToTop();

	void onTabChanged();

	interface TopScreenListener {
		void onLoadStart();

		void onTabSelected(String queryName);

		void onRetry();
	}
}
