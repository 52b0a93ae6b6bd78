/*
 * Gives BaseAdjuster its column names: sub_id as the column and subslotcard as the key.
 */
package unnamed;

class SubIdCardKeys extends BaseAdjuster{

    SubIdCardKeys() {
    }

    @Override
    public String getColumnName() {
        return "sub_id";
    }

    @Override
    public String getKeyColumn() {
        return "subslotcard";
    }
}
