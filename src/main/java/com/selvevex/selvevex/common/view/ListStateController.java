/*
 * Overlays an AdapterView with one of three inflated panels (empty, loading or error) and switches
 * which one is visible. Each show call sets currentState and runs updateView. updateView inflates
 * any missing panel (ensureViews), writes the panel messages (updateMessages), and on its first
 * run wraps all panels in a CustomLoadingEmptyView. That wrapper is added to the adapter view's
 * parent and registered as its empty view. Retry listeners and flags are applied only when a panel
 * is first inflated, so they must be set before the first show call.
 */
package com.selvevex.selvevex.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.jalrovan.tdnavigationmodule.MApplication;

public class ListStateController {
    private Context context;
    /**
     * Applied as a top margin to each panel's container, and only when positive. It is read only
     * while panels are being inflated.
     */
    private int topMargin = 0;

    private CustomLoadingEmptyView stateContainer;

    private LayoutInflater inflater;

    /**
     * Becomes true once the wrapper is added to the parent, so the wrapper is never added twice.
     */
    private boolean attached;
    private AdapterView adapterView;

    private ViewGroup emptyView;
    private ViewGroup loadingView;
    private ViewGroup errorView;

    /**
     * The text ids stay 0 until ensureViews sets each of them to R.id.textViewMessage.
     * updateMessages skips any id that is not positive.
     */
    private int loadingTextId;
    private int loadingButtonId = R.id.buttonLoading;

    private int errorTextId;
    private int errorButtonId = R.id.buttonError;

    private int emptyTextId;
    private int emptyButtonId = R.id.buttonEmpty;

    private String badNetworkText;
    private String zeroWordText;
    private String pleaseWaitText;

    /**
     * By default the empty and error panels show their retry button whenever a listener is set,
     * while the loading panel keeps its button hidden.
     */
    private boolean emptyRetryVisible = true;
    private boolean errorRetryVisible = true;

    private boolean loadingRetryVisible = false;

    private View.OnClickListener emptyRetryListener;
    private View.OnClickListener errorRetryListener;
    private View.OnClickListener loadingRetryListener;

    // 1 空数据, 2 加载中, 3 出错, 4 全部隐藏
    private int currentState = 2;

    public ListStateController(Context context, AdapterView mAdapterView) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapterView = mAdapterView;
        // The messages come from the application context and are resolved once here, at
        // construction.
        badNetworkText = MApplication.getAppContext().getString(R.string.bad_network);
        zeroWordText = MApplication.getAppContext().getString(R.string.zero_word);
        pleaseWaitText = MApplication.getAppContext().getString(R.string.please_wait);
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setErrorRetryListener(View.OnClickListener errorRetryListener) {
        this.errorRetryListener = errorRetryListener;
    }

    private void updateView() {
        ensureViews();
        updateMessages();

        // Only the first call builds the wrapper; later calls just update texts and visibility.
        if (!attached) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            stateContainer = new CustomLoadingEmptyView(context);
            stateContainer.setGravity(Gravity.CENTER);
            stateContainer.setLayoutParams(lp);
            if (emptyView != null) {
                // All panels share the same match-parent params and sit in one wrapper, and
                // visibility decides which one shows.
                stateContainer.addView(emptyView, lp);
            }
            if (loadingView != null) {
                stateContainer.addView(loadingView, lp);
            }
            if (errorView != null) {
                stateContainer.addView(errorView, lp);
            }
            attached = true;
            ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) adapterView.getParent()).addView(stateContainer, lp2);

            // As the empty view, the wrapper is shown by the AdapterView only while its adapter
            // has no items, and the list is hidden at those times.
            adapterView.setEmptyView(stateContainer);

        }

        if (adapterView != null) {
            // Each state makes at most one panel visible and hides the others; state 4 hides all
            // three.
            switch (currentState) {
                case 1: // 空数据
                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                case 2: // 加载中
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3: // 出错
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
                case 4: // 全部隐藏
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    private void updateMessages() {
        // This depends on ensureViews having filled in the text ids, which is why updateView calls
        // it second. The texts are rewritten on every update.
        if (emptyTextId > 0 && zeroWordText != null) {
            TextView emptyText = (TextView) emptyView.findViewById(emptyTextId);
            emptyText.setText(zeroWordText);
        }

        if (loadingTextId > 0 && pleaseWaitText != null) {
            TextView loadingText = (TextView) loadingView.findViewById(loadingTextId);
            loadingText.setText(pleaseWaitText);
        }

        if (errorTextId > 0 && badNetworkText != null) {
            TextView errorText = (TextView) errorView.findViewById(errorTextId);
            errorText.setText(badNetworkText);
        }
    }

    private void ensureViews() {
        if (emptyView == null) {
            emptyView = (ViewGroup) inflater.inflate(R.layout.listview_empty, null);
            LinearLayout container = (LinearLayout) emptyView.findViewById(R.id.emptyContainer);
            // The cast means the container's layout params must be LinearLayout.LayoutParams.
            if (getTopMargin() > 0) {

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
                lp.topMargin = getTopMargin();
                container.setLayoutParams(lp);
            }

            if (emptyTextId <= 0) {
                emptyTextId = R.id.textViewMessage;
            }

            // The button is wired and shown only when the flag, a positive id and a listener are
            // all present. Otherwise the else branch hides it without a null check, so the layout
            // must contain that id.
            if (emptyRetryVisible && emptyButtonId > 0 && emptyRetryListener != null) {
                View button = emptyView.findViewById(emptyButtonId);
                if (button != null) {
                    button.setOnClickListener(emptyRetryListener);
                    button.setVisibility(View.VISIBLE);
                }
            } else if (emptyButtonId > 0) {
                View button = emptyView.findViewById(emptyButtonId);
                button.setVisibility(View.GONE);
            }
        }

        if (loadingView == null) {
            loadingView = (ViewGroup) inflater.inflate(R.layout.listview_loading, null);
            LinearLayout container = (LinearLayout) loadingView.findViewById(R.id.loadingContainer);
            if (getTopMargin() > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
                lp.topMargin = getTopMargin();
                container.setLayoutParams(lp);
            }

            if (loadingTextId <= 0) {
                loadingTextId = R.id.textViewMessage;
            }

            // loadingRetryVisible starts false, so unless it changes, this falls to the branch
            // that hides the loading button.
            if (loadingRetryVisible && loadingButtonId > 0 && loadingRetryListener != null) {
                View button = loadingView.findViewById(loadingButtonId);
                if (button != null) {
                    button.setOnClickListener(loadingRetryListener);
                    button.setVisibility(View.VISIBLE);
                }
            } else if (loadingButtonId > 0) {
                View button = loadingView.findViewById(loadingButtonId);
                button.setVisibility(View.GONE);
            }
        }

        if (errorView == null) {
            errorView = (ViewGroup) inflater.inflate(R.layout.listview_error, null);
            LinearLayout container = (LinearLayout) errorView.findViewById(R.id.errorContainer);
            if (getTopMargin() > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
                lp.topMargin = getTopMargin();
                container.setLayoutParams(lp);
            }

            if (errorTextId <= 0) {
                errorTextId = R.id.textViewMessage;
            }

            // A listener set with setErrorRetryListener after the error panel is inflated is never
            // attached, because this block runs only once.
            if (errorRetryVisible && errorButtonId > 0 && errorRetryListener != null) {
                View button = errorView.findViewById(errorButtonId);
                if (button != null) {
                    button.setOnClickListener(errorRetryListener);
                    button.setVisibility(View.VISIBLE);
                }
            } else if (errorButtonId > 0) {
                View button = errorView.findViewById(errorButtonId);
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the overlay to the empty panel, building the wrapper first if needed.
     */
    public void showEmpty() {
        currentState = 1;
        updateView();
    }

    /**
     * Switches the overlay back to the loading panel, with the same lazy setup as showEmpty.
     */
    public void showLoading() {
        currentState = 2;
        updateView();
    }

}
