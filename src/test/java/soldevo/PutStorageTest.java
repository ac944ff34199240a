/*
 * Tests a PutStorage dapp on an embedded AVM by deploying it fresh before each test, then sending
 * ABI-encoded calls from the premined account and checking receipt status and decoded output.
 */
package soldevo;

import avm.Address;
import java.math.BigInteger;
import org.aion.avm.embed.AvmRule;
import org.aion.avm.tooling.ABIUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.*;

public class PutStorageTest {

    @Rule
    public AvmRule avmRule = new AvmRule(false);

    /**
     * The field initializers run in declaration order, so avmRule already exists here; moving this
     * above it would break construction.
     */
    private Address sender = avmRule.getPreminedAccount();
    private Address dapp;

    /**
     * Runs before every test, so each test starts from a newly deployed dapp with unset storage.
     */
    @Before
    public void deploy() {
        AvmRule.ResultWrapper result = avmRule.deploy(sender, BigInteger.ZERO, avmRule.getDappBytes(PutStorage.class, null));
        assertTrue(result.getReceiptStatus().isSuccess());
        dapp = result.getDappAddress();
    }

    private AvmRule.ResultWrapper call(byte[] data) {
        return avmRule.call(sender, dapp, BigInteger.ZERO, data);
    }

    /**
     * Fails the test unless the call succeeds, and returns the ABI-decoded value.
     */
    private Object get(String method) {
        AvmRule.ResultWrapper result = call(ABIUtil.encodeMethodArguments(method));
        assertTrue(result.getReceiptStatus().isSuccess());
        return result.getDecodedReturnData();
    }

    private void assertEmptySuccess(AvmRule.ResultWrapper result) {
        assertTrue(result.getReceiptStatus().isSuccess());
        // The orElse(null) makes missing output fail the comparison instead of throwing.
        assertArrayEquals(new byte[0], result.getTransactionResult().copyOfTransactionOutput().orElse(null));
    }

    @Test
    public void gettersReturnNullBeforeInit() {
        assertNull(get("getStore1"));
        assertNull(get("getStore2"));
        assertNull(get("getStore3"));
    }

    @Test
    public void gettersReturnStoredValuesAfterInit() {
        assertEmptySuccess(call(ABIUtil.encodeMethodArguments("init")));
        assertArrayEquals(new byte[0], (byte[]) get("getStore1"));
        assertNull(get("getStore2"));
        assertArrayEquals(new byte[] {0}, (byte[]) get("getStore3"));
    }

    @Test
    public void emptyCallDataSucceedsWithEmptyOutput() {
        assertEmptySuccess(call(new byte[0]));
    }

    @Test
    public void unknownMethodReverts() {
        // No method named getStore4 exists, so the call must revert.
        assertTrue(call(ABIUtil.encodeMethodArguments("getStore4")).getReceiptStatus().isReverted());
    }
}
