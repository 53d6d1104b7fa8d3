package app.moments.id;

import com.google.gson.reflect.TypeToken;
import com.syrozo.autosend.bean.MmIdList;

import java.util.List;

/**
 * Fixes the type argument as List<? extends MmIdList>; the loader passes its type to the parser.
 */
public final class WeWorkMmIdListType
        extends TypeToken<List<? extends MmIdList>> {
}
