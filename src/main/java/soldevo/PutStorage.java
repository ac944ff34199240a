/*
 * Writes three values under three storage keys on init, then reads each one back through its own
 * getter, which logs the value's length and returns it; main decodes the method name from the call
 * data and sends the call to the matching method.
 */
package soldevo;

import avm.Blockchain;

import org.aion.avm.userlib.abi.ABIDecoder;
import org.aion.avm.userlib.abi.ABIEncoder;

/**
 * Demonstrate different types for putStorage
 */
public class PutStorage {

    static public void init(){
        // Each key is 32 bytes, all zero except the first byte, so the three slots differ only by
        // 0x1, 0x2 or 0x3; the getters rebuild these same keys, so the bytes must stay in step.
        byte[] key = new byte[32];
        key[0] = 0x1  ; Blockchain.putStorage(key, new byte[0]);//empty byte array
        key[0] = 0x2  ; Blockchain.putStorage(key, null);//null byte array
        key[0] = 0x3  ; Blockchain.putStorage(key, new byte[1]);//one-byte array
    }

    static public byte[] getStore1(){
        byte[] key = new byte[32];
        key[0] = 0x1  ;
        byte[] value =Blockchain.getStorage(key);
        // If getStorage returns null, reading length throws a NullPointerException, which is
        // caught and logged, and null is still returned.
        try{
            Blockchain.println("value1:"+value.length);
        }catch (Exception e){
            Blockchain.println("value1 E:"+e.getMessage());
        }
        return value;
    }

    static public byte[] getStore2(){
        byte[] key = new byte[32];
        key[0] = 0x2  ;
        byte[] value =Blockchain.getStorage(key);
        try{
            Blockchain.println("value2:"+value.length);
        }catch (Exception e){
            Blockchain.println("value2 E:"+e.getMessage());
        }
        return value;
    }

    static public byte[] getStore3(){
        byte[] key = new byte[32];
        key[0] = 0x3  ;
        byte[] value =Blockchain.getStorage(key);
        try{
            Blockchain.println("value3:"+value.length);
        }catch (Exception e){
            Blockchain.println("value3 E:"+e.getMessage());
        }
        return value;
    }



    /**
     * Main entry point.
     */
    public static byte[] main()
    {
        ABIDecoder decoder = new ABIDecoder(Blockchain.getData());
        String methodName = decoder.decodeMethodName();
        // A call with no decodable method name gets an empty result instead of a revert.
        if (null == methodName)
        {
            return new byte[0];
        }
        else if (methodName.equals("init"))
        {
            init();
            // init produces no value, so the caller gets an empty byte array.
            return new byte[0];
        }
        else if (methodName.equals("getStore1"))
        {
            return ABIEncoder.encodeOneByteArray(getStore1());
        }
        else if (methodName.equals("getStore2"))
        {
            return ABIEncoder.encodeOneByteArray(getStore2());
        }
        else if (methodName.equals("getStore3"))
        {
            return ABIEncoder.encodeOneByteArray(getStore3());
        }
        else
        {
            // Any method name not matched above reverts the call.
            Blockchain.revert();
            return null;
        }

    }

}
