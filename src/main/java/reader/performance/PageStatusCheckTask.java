/*
 * When run, checks whether the page view's index is ready in the controller and, if so, reports a
 * content success status. It logs the status each time; a null view or controller does nothing,
 * and a page that isn't ready reports nothing.
 */
package reader.performance;

import novel.app.reader.core.log.Logger;

import engine.reader.text.page.cache.PageStatus;
import engine.reader.text.page.cache.ReaderController;
import engine.reader.text.page.view.PageView;

public final class PageStatusCheckTask implements Runnable {
    public final PageView pageView;
    public final ReaderController controller;

    public PageStatusCheckTask(PageView pageView, ReaderController controller) {
        this.pageView = pageView;
        this.controller = controller;
    }

    @Override
    public void run() {
        if (pageView != null && controller != null) {
            Logger.debug("NovelPerformanceUbc", "page status:" + controller.getPageStatus(pageView.index));
            if (controller.getPageStatus(pageView.index) == PageStatus.READY) {
                PerformanceTracker.reportPageStatus("success", "content");
            }
        }
    }
}
