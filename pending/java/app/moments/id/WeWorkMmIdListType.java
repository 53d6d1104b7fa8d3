package app.moments.id;

import com.syrozo.autosend.bean.MmIdList;

import java.util.List;

/**
 * Fixes the type argument as List<? extends MmIdList>; the loader passes field b to the parser.
 */
public final class WeWorkMmIdListType
        extends TypeToken<List<? extends MmIdList>> {
}
