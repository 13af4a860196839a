/*
 * Decrypts byte arrays with the RC4 stream cipher under a fixed embedded key. decrypt passes the
 * data and key to decryptWithKey, which builds a fresh Rc4State in initState and then XORs the
 * data with the keystream in applyKeystream. Because the XOR reverses itself, the same path also
 * encrypts. Each call builds its own state, so separate calls share no cipher state, and every
 * method forwards to $ipChange first when it is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class Rc4Codec {
   public static transient volatile IpChange $ipChange;

   public Rc4Codec() {
   }

   public static byte[] decrypt(byte[] data) {
      IpChange change = $ipChange;
      byte[] result;
      if (change != null) {
         result = (byte[])change.ipc$dispatch("a.([B)[B", new Object[]{data});
      } else {
         // The input array itself is overwritten and returned, so callers that need the ciphertext
         // afterwards must pass a copy.
         result = decryptWithKey(data, "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");
      }

      return result;
   }

   private static byte[] decryptWithKey(byte[] data, String key) {
      IpChange change = $ipChange;
      byte[] result;
      if (change != null) {
         result = (byte[])change.ipc$dispatch("a.([BLjava/lang/String;)[B", new Object[]{data, key});
      } else {
         result = null;
         // Null data or a null key returns null without touching the data.
         if (data != null && key != null) {
            Rc4Codec.Rc4State state = initState(key);
            if (state != null) {
               result = applyKeystream(data, state);
            }
         }
      }

      return result;
   }

   private static Rc4Codec.Rc4State initState(String key) {
      IpChange change = $ipChange;
      Rc4Codec.Rc4State state;
      if (change != null) {
         state = (Rc4Codec.Rc4State)change.ipc$dispatch("a.(Ljava/lang/String;)Ltb/no$a;", new Object[]{key});
      } else {
         state = null;
         if (key != null) {
            Rc4Codec.Rc4State newState = new Rc4Codec.Rc4State();

            int i;
            // Starts from the identity permutation 0..255 before the key mixes it.
            for(i = 0; i < 256; ++i) {
               newState.sbox[i] = i;
            }

            newState.streamIndex = 0;
            newState.keyIndex = 0;
            state = newState;

            // key scheduling; an empty key makes charAt throw, which yields no state
            try {
               int swapIndex = 0;
               int keyPos = 0;

               for(i = 0; i < 256; ++i) {
                  // Characters are added by their char value and the sum is reduced mod 256; e.g.
                  // at i = 0 with sbox[0] = 0, swapIndex = 0 and key character 'A' (65), swapIndex
                  // becomes 65 and sbox[0] and sbox[65] are swapped.
                  swapIndex = (newState.sbox[i] + swapIndex + key.charAt(keyPos)) % 256;
                  int tmp = newState.sbox[i];
                  newState.sbox[i] = newState.sbox[swapIndex];
                  newState.sbox[swapIndex] = tmp;
                  // keyPos wraps, so a key shorter than 256 characters is reused cyclically.
                  keyPos = (keyPos + 1) % key.length();
               }
            } catch (Exception e) {
               state = null;
            }
         }
      }

      return state;
   }

   private static byte[] applyKeystream(byte[] data, Rc4Codec.Rc4State state) {
      IpChange change = $ipChange;
      byte[] result;
      if (change != null) {
         result = (byte[])change.ipc$dispatch("a.([BLtb/no$a;)[B", new Object[]{data, state});
      } else {
         result = null;
         if (data != null && state != null) {
            // The indices are read from the state and written back after the loop, so a second
            // call with the same state continues the keystream instead of restarting it.
            int streamIndex = state.streamIndex;
            int keyIndex = state.keyIndex;

            // XORs the data in place with the generated keystream
            for(int i = 0; i < data.length; ++i) {
               streamIndex = (streamIndex + 1) % 256;
               keyIndex = (state.sbox[streamIndex] + keyIndex) % 256;
               int tmp = state.sbox[streamIndex];
               state.sbox[streamIndex] = state.sbox[keyIndex];
               state.sbox[keyIndex] = tmp;
               // The keystream byte is sbox[(sbox[i] + sbox[j]) mod 256]; XORing twice with the
               // same keystream from a fresh state restores the original bytes.
               tmp = (state.sbox[streamIndex] + state.sbox[keyIndex]) % 256;
               byte original = data[i];
               data[i] = (byte)(state.sbox[tmp] ^ original);
            }

            state.streamIndex = streamIndex;
            state.keyIndex = keyIndex;
            result = data;
         }
      }

      return result;
   }

   /**
    * Holds the RC4 permutation in sbox plus the two stream indices; applyKeystream mutates all
    * three.
    */
   public static class Rc4State {
      public static transient volatile IpChange $ipChange;
      public int streamIndex;
      public int keyIndex;
      public int[] sbox;

      /**
       * Private, so instances are created only inside Rc4Codec, with a zeroed 256-entry box that
       * initState fills.
       */
      private Rc4State() {
         this.sbox = new int[256];
      }
   }
}
