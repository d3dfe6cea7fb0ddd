/*
 * Lets RadioButtons nested inside plain layouts within a RadioGroup take part in the group's
 * single selection. attach walks the view tree once and gives each nested button the group's
 * internal checked listener through hidden framework members reached by reflection. It also
 * installs hierarchy listeners on the root and on each nested ViewGroup, and those route later
 * additions and removals back through updateView, which wires or unwires buttons and installs or
 * strips listeners on groups. Nested RadioGroups and their subtrees are left alone, and the
 * reflected field and method are cached after first use.
 */
package com.telbelio.app.ahuitu.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RadioGroupFixer {

    private RadioGroup radioGroup;
    /**
     * Single shared instance installed on nested groups that had no hierarchy listener of their
     * own.
     */
    private PassThroughListener passThroughListener = new PassThroughListener();
    /**
     * Optional callback that receives each add or remove seen by the listeners on nested groups,
     * after the fixer has processed the change.
     */
    private ViewGroup.OnHierarchyChangeListener userHierarchyListener;
    private Field hierarchyListenerField;
    private Method checkedWidgetListenerMethod;
    /**
     * The RadioGroup's internal listener that enforces single selection; read once by reflection
     * and given to each nested button.
     */
    private CompoundButton.OnCheckedChangeListener childCheckedListener;
    /**
     * Never assigned, so installing it on a removed button clears that button's widget listener.
     */
    private CompoundButton.OnCheckedChangeListener emptyCheckedListener = null;

    public RadioGroupFixer(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void attach() {
        // Any listener previously set on the root through this setter is replaced.
        radioGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                // Direct RadioButton children are skipped because the RadioGroup wires those
                // itself; anything else, such as a layout holding buttons, is walked.
                if (parent != radioGroup || !(child instanceof RadioButton)) {
                    addChild(child);
                }
            }

            public void onChildViewRemoved(View parent, View child) {
                if (parent != radioGroup || !(child instanceof RadioButton)) {
                    removeChild(child);
                }
            }
        });
        // Processes the children present at attach time; updateGroup skips the root itself, but
        // its subtree is still visited.
        updateView(radioGroup, false);
    }

    private void addChild(View v) {
        updateView(v, false);
    }

    private void removeChild(View v) {
        updateView(v, true);
    }

    private void updateView(View v, boolean removing) {
        if (v instanceof ViewGroup) {
            // 嵌套的其他RadioGroup跳过不处理
            if (!(v instanceof RadioGroup) || v == radioGroup) {
                updateGroup((ViewGroup) v, removing);
                int count = ((ViewGroup) v).getChildCount();
                for (int i = 0; i < count; i++) {
                    updateView(((ViewGroup) v).getChildAt(i), removing);
                }
            }
        } else {
            updateRadioButton(v, removing);
        }
    }

    private void updateGroup(ViewGroup group, boolean removing) {
        if (group == radioGroup) // 根RadioGroup自身不处理
            return;
        ViewGroup.OnHierarchyChangeListener currentListener = getHierarchyListener(group);
        // 传递或删除监听
        if (removing) {
            // Undoes the adding branch: a chained listener is unwrapped back to the one it
            // replaced, while the shared pass-through or any other listener is cleared to null.
            if (currentListener instanceof ChainedHierarchyListener) {
                group.setOnHierarchyChangeListener(((ChainedHierarchyListener) currentListener).getWrappedListener());
            } else {
                group.setOnHierarchyChangeListener(null);
            }
        } else {
            if (currentListener == null) {
                group.setOnHierarchyChangeListener(passThroughListener);
            } else {
                // An existing listener is wrapped so that it still receives events before the
                // fixer handles them.
                group.setOnHierarchyChangeListener(new ChainedHierarchyListener(currentListener));
            }
        }
    }

    private ViewGroup.OnHierarchyChangeListener getHierarchyListener(ViewGroup group) {
        try {
            if (hierarchyListenerField == null) {
                // Cached after the first lookup; if reflection fails, null is returned and the
                // group is treated as having no listener.
                hierarchyListenerField = ViewGroup.class.getDeclaredField("mOnHierarchyChangeListener");
                hierarchyListenerField.setAccessible(true);
            }
            return (ViewGroup.OnHierarchyChangeListener) hierarchyListenerField.get(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void updateRadioButton(View v, boolean removing) {
        if (v instanceof RadioButton) {
            // RadioGroup tracks the checked button by id, so a button with no id (-1) gets a
            // generated one before it is wired.
            if (!removing && v.getId() == -1) {
                v.setId(View.generateViewId());
            }
            updateCheckedListener(v, removing);
        }
    }

    private void updateCheckedListener(View v, boolean removing) {
        // 传递或删除监听
        // 通过反射调用 setOnCheckedChangeWidgetListener
        try {
            // Both are fetched together on first use and then cached; if this step fails, the one
            // still null triggers a retry on the next call.
            if (checkedWidgetListenerMethod == null || childCheckedListener == null) {
                // getOnCheckedChangeListener被隐藏了, 需通过member变量获取
                Field field = RadioGroup.class.getDeclaredField("mChildOnCheckedChangeListener");
                field.setAccessible(true);
                // Read from the root group, so every nested button reports to it.
                childCheckedListener = (CompoundButton.OnCheckedChangeListener) field.get(radioGroup);

                // 获取setOnCheckedChangeWidgetListener 被隐藏,通过反射获取
                checkedWidgetListenerMethod = CompoundButton.class.getDeclaredMethod("setOnCheckedChangeWidgetListener", CompoundButton.OnCheckedChangeListener.class);
                checkedWidgetListenerMethod.setAccessible(true);
            }

            if (removing) {
                checkedWidgetListenerMethod.invoke(v, emptyCheckedListener);
            } else {
                checkedWidgetListenerMethod.invoke(v, childCheckedListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserHierarchyListener(ViewGroup.OnHierarchyChangeListener listener) {
        this.userHierarchyListener = listener;
    }

    private class PassThroughListener implements ViewGroup.OnHierarchyChangeListener {
        public void onChildViewAdded(View parent, View child) {
            addChild(child);
            if (userHierarchyListener != null) {
                userHierarchyListener.onChildViewAdded(parent, child);
            }
        }

        public void onChildViewRemoved(View parent, View child) {
            removeChild(child);
            if (userHierarchyListener != null) {
                userHierarchyListener.onChildViewRemoved(parent, child);
            }
        }
    }

    private class ChainedHierarchyListener extends PassThroughListener {
        private ViewGroup.OnHierarchyChangeListener wrappedListener;

        public ChainedHierarchyListener(ViewGroup.OnHierarchyChangeListener listener) {
            this.wrappedListener = listener;
        }

        public void onChildViewAdded(View parent, View child) {
            if (wrappedListener != null) {
                wrappedListener.onChildViewAdded(parent, child);
            }
            // The wrapped listener runs first, followed by the fixer's own handling and then the
            // user callback.
            super.onChildViewAdded(parent, child);
        }

        public void onChildViewRemoved(View parent, View child) {
            if (wrappedListener != null) {
                wrappedListener.onChildViewRemoved(parent, child);
            }
            super.onChildViewRemoved(parent, child);
        }

        public ViewGroup.OnHierarchyChangeListener getWrappedListener() {
            return wrappedListener;
        }
    }
}
