/*
 * Shows one consignment entry as a compound view. The constructor inflates box_list_content into
 * itself and wires both buttons, and the owner fills the entry in through the setters.
 * setPresenter must be called before either button is tapped, because both handlers send their
 * request through it for entryId. Each handler then checks retCode against Constants.succeed and
 * toasts the server's message otherwise.
 */
package com.uu.shop.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.uu.shop.R;
import com.uu.shop.base.tool.Constants;
import com.uu.shop.my.bean.GetReleaseLogBean;
import com.uu.shop.my.bean.IdBody;
import com.uu.shop.my.presenter.MyPresenter;
import com.uu.shop.utils.StatusBarUtils;

import java.util.List;

/**
 * One consignment (寄售) entry: its picture, counts, time and status. "释放记录" loads and shows
 * the entry's release log under it (a second tap hides it); "申请退款", offered while nothing of it
 * has been sold, asks for the refund and then has the list reloaded.
 */
public class BoxListItem extends LinearLayout {

    private final ImageView image;
    private final TextView message;
    private final TextView time;
    private final TextView status;
    private final TextView refund;
    private final LinearLayout logs;
    /**
     * Sent as a string for the release log and as the IdBody id for a refund; it stays 0 until
     * setEntryId is called.
     */
    private int entryId;
    private MyPresenter presenter;
    private RefreshCallback refreshCallback;

    public BoxListItem(Context context) {
        this(context, null);
    }

    public BoxListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.box_list_content, this, true);
        image = findViewById(R.id.box_image);
        message = findViewById(R.id.box_message);
        time = findViewById(R.id.box_time);
        status = findViewById(R.id.box_status);
        refund = findViewById(R.id.box_refund);
        logs = findViewById(R.id.box_logs);
        findViewById(R.id.box_release).setOnClickListener(v -> releaseLog());
        refund.setOnClickListener(v -> refund());
    }

    private void releaseLog() {
        // Hiding needs no request, but every opening fetches the log again rather than reusing
        // rows built earlier.
        if (logs.getVisibility() == VISIBLE) {
            logs.setVisibility(GONE);
            return;
        }
        // Concatenating with an empty string turns the id into the string the request takes, so 42
        // becomes "42".
        presenter.getReleaseLogBean("" + entryId, entity -> {
            if (entity.getRetCode().equals(Constants.succeed)) {
                showLogs(entity.getBody());
            } else {
                Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLogs(List<GetReleaseLogBean> list) {
        // Rows from an earlier fetch are cleared first, so repeated openings never stack duplicate
        // rows.
        logs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null or empty list still gets one row with the no-release text, so an opened section
        // is never blank.
        if (list == null || list.isEmpty()) {
            TextView row = (TextView) inflater.inflate(R.layout.box_log_item, logs, false);
            row.setText(R.string.box_no_release);
            logs.addView(row);
        } else {
            for (GetReleaseLogBean bean : list) {
                // For example, a releaseAmount of 12345 is divided by 100 into 123.45 before df2
                // formats it behind the ¥ sign.
                TextView row = (TextView) inflater.inflate(R.layout.box_log_item, logs, false);
                // amounts arrive in cents
                row.setText(getContext().getString(R.string.box_release_row, bean.getReleaseNum(),
                        Constants.RMB + StatusBarUtils.df2.format(bean.getReleaseAmount() / 100f),
                        Constants.RMB + StatusBarUtils.df2.format(bean.getTotalReleaseAmount() / 100f)));
                logs.addView(row);
            }
        }
        // Reached only on a successful reply, so a failed fetch leaves the section hidden.
        logs.setVisibility(VISIBLE);
    }

    private void refund() {
        IdBody body = new IdBody();
        body.setId(entryId);
        presenter.consignmentQueueRefund(body, entity -> {
            if (entity.getRetCode().equals(Constants.succeed)) {
                Toast.makeText(getContext(), R.string.box_refund_applied, Toast.LENGTH_SHORT).show();
                // The callback is optional; without one, the toast still shows but the list keeps
                // its old state.
                if (refreshCallback != null) {
                    refreshCallback.refresh();
                }
            } else {
                Toast.makeText(getContext(), "" + entity.getRetMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setEntryId(int entryId) {
        // a recycled row must not keep the log of the entry it showed before
        if (this.entryId != entryId) {
            logs.setVisibility(GONE);
        }
        this.entryId = entryId;
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(image);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setTime(String text) {
        time.setText(text);
    }

    public void setTvStatus(String text) {
        status.setText(text);
    }

    /**
     * true while nothing has been sold (total == surplus > 0): only then can a refund be asked.
     */
    public void setCanRefund(boolean canRefund) {
        // GONE rather than INVISIBLE, so the row takes no space for the button when a refund
        // cannot be asked.
        refund.setVisibility(canRefund ? VISIBLE : GONE);
    }

    public void setPresenter(MyPresenter presenter) {
        this.presenter = presenter;
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Implemented by the list's owner to reload its entries once a refund has been accepted.
     */
    public interface RefreshCallback {
        void refresh();
    }
}
