package unnamed;

import android.content.Context;

import com.dornenex.healthu.entity.MessageInfo;

/** The messages hub, as MessagePresenter calls it back. */
public interface MessageView {

    Context getMContext();

    /** The unread counts; null when they could not be had. */
    void getMessageSuccess(MessageInfo.MessageNumber messageNumber);
}
