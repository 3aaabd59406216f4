/*
 * Fills a card or prize summary from a lookup result, with refreshUI branching on the bean's
 * is_lottery flag to choose which fields appear. The host-code row is shown only for lottery
 * results, and the upload-image row is left for the owning screen to control.
 */
package com.lenovo.card_cancellation.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BaseHolder;
import com.lenovo.card_cancellation.base.StringUtils;
import com.lenovo.card_cancellation.bean.CardInfoBean;

public class CardStockInfoHolder extends BaseHolder<CardInfoBean> {
    private TextView cardName;
    private TextView clientInfo;
    private TextView hostCodeInfo;
    private LinearLayout llHostCode;
    /**
     * Public so the owning screen can show, hide or wire the upload row; this holder does not
     * touch it after lookup.
     */
    public LinearLayout llUploadImage;

    public CardStockInfoHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view= View.inflate(getContext(), R.layout.cardstock_info,null);
        cardName=(TextView)view.findViewById(R.id.tv_card_name);
        clientInfo = (TextView) view.findViewById(R.id.tv_client_info);
        hostCodeInfo = (TextView) view.findViewById(R.id.tv_host_code_info);
        llHostCode = (LinearLayout)view.findViewById(R.id.ll_card_machine_code);
        llUploadImage = (LinearLayout) view.findViewById(R.id.ll_card_upload_image);
        return view;
    }

    @Override
    protected void refreshUI(CardInfoBean data) {
        // Hidden on every refresh so a lottery result followed by a card result does not leave the
        // old host code showing. A null bean or null inner data leaves the other views unchanged.
        llHostCode.setVisibility(View.GONE);
        if(data != null && data.getData() != null) {
            // Only the exact string "1" selects the lottery branch; null or any other value falls
            // to the card branch.
            if("1".equals(data.getData().getIs_lottery())) {
                String name = data.getData().getName();
                // Same masking as the result page: "abc" becomes "*bc", and a one-character name
                // becomes "*".
                if (!TextUtils.isEmpty(name) && name.length() > 0) {
                    if (name.length() > 1) {
                        name = "*" + name.substring(1, name.length());
                    } else {
                        name = "*";
                    }
                    clientInfo.setText(name + "(" + StringUtils.settingPhone(data.getData().getPhone()) + ")");
                } else {
                    clientInfo.setText(StringUtils.settingPhone(data.getData().getPhone()));
                }
                cardName.setText(data.getData().getPrize_name());
                llHostCode.setVisibility(View.VISIBLE);
                hostCodeInfo.setText(data.getData().getSn());
            }else {
                cardName.setText(data.getData().getCard_name());
                clientInfo.setText(StringUtils.settingPhone(data.getData().getPhone()));
            }
        }
    }
}
