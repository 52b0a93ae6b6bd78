/*
 * Finishes removing a floating window once its exit animation ends. It detaches the view from the
 * service's window manager, resets the view's visibility and unregisters its id. If the service
 * has no ids left, it is taken out of the foreground. Start and repeat need no action.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qihoo360.pe.ui.floatingwindow.WindowService;

public class WindowRemoveListener implements Animation.AnimationListener {
    final WindowService service;
    final int id;
    final FloatingWindowView view;

    public WindowRemoveListener(WindowService service, FloatingWindowView view,
            int id) {
        this.service = service;
        this.view = view;
        this.id = id;
    }

    @Override public void onAnimationStart(Animation animation) {}
    @Override public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画执行完毕后，真正将视图从屏幕上移除
        service.windowManager.removeView(view);

        // 仅仅是重置可见性的属性值，防止相同服务对相同id重新加入新窗口时的动画没有播放
        view.visibility = View.VISIBLE;

        // 从服务中将该视图移除
        WindowService.windowRegistry.removeView(id, service.getClass());

        // 如果已经没有视图了，就将服务降级为普通后台服务
        if (service.getExistingIds().size() == 0) {
            WindowService.setInForeground(service, false);
            // Passing true also removes the foreground notification.
            service.stopForeground(true);
        }
    }
}
