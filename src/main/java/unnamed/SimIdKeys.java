/*
 * Supplies BaseAdjuster with fixed names: sim_id as both column and key column, and simId as key
 * name.
 */
package unnamed;

class SimIdKeys extends BaseAdjuster {
    @Override
    public String getColumnName() {
        return "sim_id";
    }

    @Override
    public String getKeyColumn() {
        return "sim_id";
    }

    @Override
    public String getKeyName() {
        return "simId";
    }
}
