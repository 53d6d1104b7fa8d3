package app.autosend.moment;

/** Comments still missing after the second try: the task ends with the failure. */
public final class CommentsMissingEndTask implements Runnable {
    public final SendMomentAction owner;

    public CommentsMissingEndTask(SendMomentAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finishTask("2001", "评论未能全部发送，任务执行结束。");
    }
}
