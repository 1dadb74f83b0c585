/*
 * Extends the support-library bottom navigation bar with methods that use reflection on its
 * internal fields to turn off item shifting, flatten label scaling and resize labels. getMenuView
 * and getButtons look up the internal menu view and its item array and cache them. Each of the
 * five customising methods goes through them and then calls updateMenuView so the bar redraws with
 * the new values. The reflection helpers print and swallow a missing or inaccessible field, so a
 * library whose internal field names differ gives null reads and writes that change nothing.
 */
package com.ixlenex.adam.unfollow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 通过反射修改 BottomNavigationView 内部字段，调整标签大小和图标移动动画
 */

public class BottomNavigationViewEx extends BottomNavigationView {
  public BottomNavigationViewEx(Context context) {
    super(context);
  }

  public BottomNavigationViewEx(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Set during the first pass of setLabelsUnshifted, so the saved shift, scale and label sizes are
   * read once, from the first button. Later calls would otherwise read the already-flattened 0 and
   * 1 values.
   */
  private boolean originalsSaved;
  private int shiftAmount;
  private float scaleUpFactor;
  private float scaleDownFactor;
  private float smallLabelSize;
  private float largeLabelSize;
  private BottomNavigationMenuView menuView;
  private BottomNavigationItemView[] buttons;

  /**
   * Looks up the private mMenuView of BottomNavigationView on first use. A null result is not
   * cached, so a failed lookup is tried again on the next call.
   */
  private BottomNavigationMenuView getMenuView() {
    if (menuView == null) {
      menuView = getPrivateField(BottomNavigationView.class, this, "mMenuView");
    }
    return menuView;
  }

  /**
   * 读取私有字段，失败时返回 null
   */
  @SuppressWarnings("unchecked")
  private static <T> T getPrivateField(Class claxx, Object object, String fieldName) {
    // getDeclaredField searches only the given class, not its superclasses, so callers must pass
    // the class that declares the field. The cast to T takes effect at the caller's assignment, so
    // a null result assigned to an int or float field throws NullPointerException there.
    try {
      Field field = claxx.getDeclaredField(fieldName);
      field.setAccessible(true);
      return (T) field.get(object);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Reads mButtons through the menu view's runtime class. A null result leaves the cache empty,
   * and getButtonCount then reports 0.
   */
  private BottomNavigationItemView[] getButtons() {
    if (buttons != null) {
      return buttons;
    }
    BottomNavigationMenuView menuView = getMenuView();
    buttons = getPrivateField(menuView.getClass(), menuView, "mButtons");
    return buttons;
  }

  private static void setPrivateField(Class claxx, Object object, String fieldName, Object value) {
    try {
      Field field = claxx.getDeclaredField(fieldName);
      field.setAccessible(true);
      field.set(object, value);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returning 0 for an unreadable array makes the size setters skip their loops.
   */
  private int getButtonCount() {
    BottomNavigationItemView[] buttons = getButtons();
    return buttons == null ? 0 : buttons.length;
  }

  /**
   * 禁用Bottom Navigation 图标移动动画
   */
  public final void disableShiftingMode(boolean unShifted) {
    // Writes false into the menu view's own mShiftingMode, then updateMenuView re-lays the items
    // so the change reaches the current menu.
    BottomNavigationMenuView menuView = getMenuView();
    setPrivateField(menuView.getClass(), menuView, "mShiftingMode", false);
    menuView.updateMenuView();
  }

  public final void setLabelsUnshifted(boolean unshift) {
    BottomNavigationMenuView menuView = getMenuView();
    BottomNavigationItemView[] buttons = getButtons();
    for (BottomNavigationItemView button : buttons) {
      TextView mLargeLabel = getPrivateField(button.getClass(), button, "mLargeLabel");
      TextView mSmallLabel = getPrivateField(button.getClass(), button, "mSmallLabel");
      if (!originalsSaved) {
        originalsSaved = true;
        shiftAmount = getPrivateField(button.getClass(), button, "mShiftAmount");
        scaleUpFactor = getPrivateField(button.getClass(), button, "mScaleUpFactor");
        scaleDownFactor = getPrivateField(button.getClass(), button, "mScaleDownFactor");
        largeLabelSize = mLargeLabel.getTextSize();
        smallLabelSize = mSmallLabel.getTextSize();
      }
      // A zero shift and unit scale factors make the selected and unselected items the same size.
      setPrivateField(button.getClass(), button, "mShiftAmount", 0);
      setPrivateField(button.getClass(), button, "mScaleUpFactor", 1);
      setPrivateField(button.getClass(), button, "mScaleDownFactor", 1);
      // COMPLEX_UNIT_PX is needed because getTextSize returned pixels. The default unit of
      // setTextSize would read the number as scaled pixels, so the large label gets exactly the
      // small label's size.
      mLargeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallLabelSize);
    }
    menuView.updateMenuView();
  }

  /**
   * 禁用Bottom Navigation 单个图标移动动画
   */
  public final void disableItemShiftingMode(boolean disable) {
    BottomNavigationMenuView menuView = getMenuView();
    BottomNavigationItemView[] buttons = getButtons();
    for (BottomNavigationItemView button : buttons) {
      // Each item view has its own mShiftingMode, separate from the menu-level flag that
      // disableShiftingMode clears.
      setPrivateField(button.getClass(), button, "mShiftingMode", false);
    }
    menuView.updateMenuView();
  }

  /**
   * 设置文字大小
   */

  public final void setSmallLabelSize(float size) {
    // The loop is bounded by getButtonCount, so a failed lookup gives zero iterations. The
    // one-argument setTextSize takes scaled pixels. menuView below is the cached field, which
    // getButtons has filled through getMenuView.
    int count = getButtonCount();
    BottomNavigationItemView[] buttons = getButtons();
    for (int i = 0; i < count; ++i) {
      TextView mSmallLabel = getPrivateField(BottomNavigationItemView.class, buttons[i], "mSmallLabel");
      mSmallLabel.setTextSize(size);
    }
    menuView.updateMenuView();
  }

  /**
   * 设置文字大小
   */

  public final void setLargeLabelSize(float size) {
    int count = getButtonCount();
    BottomNavigationItemView[] buttons = getButtons();
    for (int i = 0; i < count; ++i) {
      // Same bounds and units as setSmallLabelSize, applied to the label shown for the selected
      // item.
      TextView mLargeLabel = getPrivateField(BottomNavigationItemView.class, buttons[i], "mLargeLabel");
      mLargeLabel.setTextSize(size);
    }
    menuView.updateMenuView();
  }

  @Override
  public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
    super.setOnNavigationItemSelectedListener(listener);
  }
}
