/*
 * Serializable record of one payment choice, holding action, action id, spec, money type and sum
 * as strings. PayResponseHandler fills each field from the matching attribute of a pay element,
 * turning a missing attribute into an empty string.
 */
package alvoVan.max.data;

import java.io.Serializable;

public final class PayOption
    implements Serializable
{

    public PayOption()
    {
    }

    public final String getActionId()
    {
        return actionId;
    }

    public final void setActionId(String mActionId)
    {
        actionId = mActionId;
    }

    public final String getSpec()
    {
        return spec;
    }

    public final void setAction(String mAction)
    {
        action = mAction;
    }

    public final String getMoneyType()
    {
        return moneyType;
    }

    public final void setSpec(String mSpec)
    {
        spec = mSpec;
    }

    public final String getSum()
    {
        return sum;
    }

    public final void setMoneyType(String mMoneyType)
    {
        moneyType = mMoneyType;
    }

    public final void setSum(String mSum)
    {
        sum = mSum;
    }

    private String actionId;
    private String action;
    private String spec;
    private String moneyType;
    /**
     * The sum is kept as text, exactly as received, not as a parsed number.
     */
    private String sum;
}
