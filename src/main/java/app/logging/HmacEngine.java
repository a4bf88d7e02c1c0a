/*
 * Computes a keyed message authentication code in the HMAC style: the key is padded to the
 * digest's block size and XORed with 0x36 and 0x5C into the ipad and opad blocks. The inner digest
 * starts with the ipad block, and message bytes are buffered and fed to it in whole blocks.
 * doFinal hashes the inner result again under the opad block. The constructor's order matters:
 * configureBlockSize allocates the pads, setAlgorithm creates the digests that setKey needs for
 * long keys, and setKey fills the pads. update and doFinal share buffer, bufferOffset and
 * isInitialized.
 */
package app.logging;

import lombok.SneakyThrows;

public abstract class HmacEngine
extends Decoder {
    public byte[] ipad;
    public String digestName;
    public byte[] opad;
    /**
     * Set by the first update. It is cleared by setAlgorithm and reset, and while it is true
     * setKey refuses a new key.
     */
    public boolean isInitialized = false;
    public Digest inputDigest = null;
    public Digest outputDigest = null;
    public byte[] buffer = null;
    public int bufferOffset = 0;
    public int blockSize = 64;

    public HmacEngine(String algorithm, byte[] key) {
        this.configureBlockSize(algorithm);
        this.setAlgorithm(algorithm);
        this.setKey(key);
    }

    @SneakyThrows
    public void configureBlockSize(String algorithm) {
        // Names in the first and third groups select 64-byte blocks and the second group selects
        // 128. Any other name throws, so no digest is ever built for it.
        if (algorithm.equalsIgnoreCase(StringDecoder.decode("", 111, 4, 109)) || algorithm.equalsIgnoreCase(StringDecoder.decode("", 115, 6, 17)) || algorithm.equalsIgnoreCase(StringDecoder.decode("", 121, 6, 123))) {
            this.blockSize = 64;
        } else if (algorithm.equalsIgnoreCase(StringDecoder.decode("", 127, 6, 90)) || algorithm.equalsIgnoreCase(StringDecoder.decode("", 133, 6, 87))) {
            this.blockSize = 128;
        } else if (algorithm.equalsIgnoreCase(StringDecoder.decode("", 139, 3, 94)) || algorithm.equalsIgnoreCase(StringDecoder.decode("", 142, 9, 2))) {
            this.blockSize = 64;
        } else {
            throw new CodecException(StringDecoder.decode("", 151, 21, 54) + algorithm + StringDecoder.decode("", 172, 18, 121));
        }
        // Fresh zeroed pads discard any earlier key material, so setKey must run again after this.
        this.ipad = new byte[this.blockSize];
        this.opad = new byte[this.blockSize];
    }

    @Override
    public void update(byte[] input, int offset, int length) {
        // The ipad block is fed to the digest only once, and buffer exists only after this point,
        // which is why doFinal forces this path.
        if (!this.isInitialized) {
            // Start the inner digest with the key XOR ipad block
            this.inputDigest.reset();
            this.inputDigest.transform(this.ipad, 0, this.blockSize, this.ipad, 0);
            this.buffer = new byte[this.blockSize];
            this.isInitialized = true;
        }
        int processed = 0;
        while (processed < length) {
            // With blockSize 64, bufferOffset 60 and length 10, the first pass copies 4 bytes and
            // transforms the full block. The second pass copies the remaining 6 bytes.
            int canConsume = Math.min(this.buffer.length - this.bufferOffset, length - processed);
            System.arraycopy(input, offset + processed, this.buffer, this.bufferOffset, canConsume);
            this.bufferOffset += canConsume;
            processed += canConsume;
            if (this.bufferOffset != this.buffer.length) continue;
            this.inputDigest.transform(this.buffer, 0, this.buffer.length, this.buffer, 0);
            this.bufferOffset = 0;
        }
    }

    /**
     * outputBits comes from the digest, so a 256-bit digest gives a 32-byte macOutput.
     */
    public void setAlgorithm(String algorithm) {
        this.digestName = algorithm;
        this.inputDigest = this.createDigest(algorithm);
        this.outputDigest = this.createDigest(this.digestName);
        this.isInitialized = false;
        this.outputBits = this.outputDigest.digestBits;
        this.macOutput = new byte[this.outputBits / 8];
    }

    @Override
    @SneakyThrows
    public void setKey(byte[] key) {
        if (this.isInitialized) {
            throw new CodecException(StringDecoder.decode("", 190, 38, 102));
        }
        if (key == null) {
            this.key = new byte[0];
        } else if (key.length > this.blockSize) {
            this.key = this.inputDigest.digest(key);
        } else {
            this.key = key.clone();
        }
        // Zeroing clears bytes left from a longer previous key, so that positions past the key
        // hold only the pad constant after the XOR.
        int i = 0;
        while (i < this.blockSize) {
            this.ipad[i] = 0;
            this.opad[i] = 0;
            ++i;
        }
        System.arraycopy(this.key, 0, this.ipad, 0, this.key.length);
        System.arraycopy(this.key, 0, this.opad, 0, this.key.length);
        int i2 = 0;
        while (i2 < this.blockSize) {
            this.ipad[i2] = (byte)(this.ipad[i2] ^ 0x36);
            this.opad[i2] = (byte)(this.opad[i2] ^ 0x5C);
            ++i2;
        }
    }

    @Override
    public byte[] doFinal() {
        if (!this.isInitialized) {
            // An empty message still needs the inner pad applied
            this.update(new byte[0], 0, 0);
        }
        // The trailing partial block goes through update, not transform, so the digest's finish
        // handles it.
        this.inputDigest.update(this.buffer, 0, this.bufferOffset);
        this.bufferOffset = 0;
        byte[] innerHash = this.inputDigest.finish();
        this.outputDigest.reset();
        this.outputDigest.transform(this.opad, 0, this.blockSize, this.opad, 0);
        this.outputDigest.update(innerHash, 0, innerHash.length);
        // The same macOutput array is returned on every call, so a later doFinal overwrites bytes
        // that were returned earlier.
        System.arraycopy(this.outputDigest.finish(), 0, this.macOutput, 0, this.outputBits / 8);
        return this.macOutput;
    }

    @Override
    public void reset() {
        // The key and pads are kept, and the next update feeds the ipad block again.
        this.isInitialized = false;
        this.bufferOffset = 0;
        this.inputDigest.reset();
        this.outputDigest.reset();
    }

    public Digest createDigest(String name) {
        return Providers.factory.create(name);
    }
}
