/*
 * Gson type token used to parse mm_id.json into a list of MmIdList.
 */
package app.ui.listeners;

import com.google.gson.reflect.TypeToken;
import com.syrozo.autosend.bean.MmIdList;

import java.util.List;

public final class MmIdListToken extends TypeToken<List<? extends MmIdList>> {
}
