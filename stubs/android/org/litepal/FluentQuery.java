// Stand-in for LitePal's fluent query (org.litepal): built by LitePal.where/order, run by find.
package org.litepal;

import java.util.List;

/**
 * Chains only limit and find; LitePal's FluentQuery also chains order, offset, count and more.
 */
public class FluentQuery {
    private final String where;
    private final String[] args;
    private final String order;
    private String limit;

    FluentQuery(String where, String[] args, String order) {
        this.where = where;
        this.args = args;
        this.order = order;
    }

    public FluentQuery limit(int count) {
        limit = String.valueOf(count);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, where, args, order, limit);
    }
}
