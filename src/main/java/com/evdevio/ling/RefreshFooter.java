package com.evdevio.ling;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 底部刷新接口
 */
@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshFooter extends OnStateChangedListener {
    //<editor-fold desc="Control">
    /**
     * 获取 Footer 的真实视图
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式
     * Trandform View Of Footer
     * FixedBehind    : 最底层
     * FixedFront     : 最顶层
     * Translate      : 平移
     * Scale          : 平移拉伸
     *
     * @return SpinnerStyle.Translate;.FixedBehind...
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主题颜色
     *
     * @param colors 主题颜色
     */
    void setPrimaryColors(@ColorInt int... colors);
    //</editor-fold>

    /**
     * 拖动
     *
     * @param percent      下拉百分比
     * @param offset       下拉的偏移量
     * @param footerHeight Footer高度
     * @param extendHeight 下拉的最大扩展高度
     */
    void onPulling(float percent, int offset, int footerHeight, int extendHeight);

    /**
     * 开始执行动画
     *
     * @param refreshLayout 刷新面板
     * @param footerHeight  Footer高度
     * @param extendHeight  扩展高度
     */
    void onStartAnimator(@NonNull LayoutHolder refreshLayout, int footerHeight, int extendHeight);

    /**
     * 完成动画时事件
     *
     * @param refreshLayout 刷新面板
     * @param success       数据是否成功刷新或者加载
     * @return 完成动画所需要时间
     */
    int onFinish(@NonNull LayoutHolder refreshLayout, boolean success);

    // Takes the same percent, offset and footerHeight values as onPulling, without extendHeight.
    void onReleasing(float percent, int offset, int footerHeight);

    // Takes the same four values as onPulling.
    void onReleased(float percent, int offset, int footerHeight, int extendHeight);


    /**
     * 初始化
     *
     * @param refreshLayout 刷新面板
     * @param footerHeight  Footer高度
     * @param extendHeight  扩展高度
     */
    void onInitialized(LayoutHolder refreshLayout, int footerHeight, int extendHeight);

    /**
     * 附加到内核
     *
     * @param kernel       刷新内核
     * @param footerHeight Footer高度
     * @param extendHeight 扩展高度
     */
    void onKernelAttached(@NonNull RefreshKernel kernel, int footerHeight, int extendHeight);

    /**
     * are you support horizontal drag
     *
     * @return support horizontal drag?
     */
    boolean isSupportHorizontalDrag();
}
