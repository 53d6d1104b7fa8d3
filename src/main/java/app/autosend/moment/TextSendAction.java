package app.autosend.moment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Sends the comments the check missed once more. */
public final class TextSendAction implements Function0<Unit> {
    public final SendMomentAction owner;
    public final ArrayList<String> texts;

    public TextSendAction(SendMomentAction owner, ArrayList<String> texts) {
        this.owner = owner;
        this.texts = texts;
    }

    @Override
    public Unit invoke() {
        owner.sendComments(texts);
        return Unit.INSTANCE;
    }
}
