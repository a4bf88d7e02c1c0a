/*
 * Runs byte arrays through one of two kinds of processor, chosen by the integer mode: a Digest
 * engine for modes 0–9 and 17–22, or a Decoder for modes 10–16. initEngine builds the processor,
 * and process feeds it data, finishing it on request. The phase field records where that processor
 * is in its cycle, so the next process call knows whether to reset it first. applyCommand reads
 * and sets options; changing legacyMode or finished rebuilds the processor through initEngine.
 * reset restores mode 2, clears every buffer and counter, and closes the input.
 */
package app.logging;

import java.io.IOException;
import java.io.InputStream;

public class StreamCodec extends ErrorHolder
{

	/**
	 * Selects the processor that initEngine builds; values outside 0–22 make initEngine throw.
	 */
	public int mode;
	public Digest engine;
	public ErrorListener listener = null;
	public InputStream input = null;
	public ByteBuilder outBuffer = new ByteBuilder();
	public ByteBuilder scratch = new ByteBuilder();
	public ByteBuilder inBuffer = new ByteBuilder();
	public long bytesOut;
	public long bytesIn;
	/**
	 * Moves 0 → 4 → 0 for engines and 1 → 2 → 3 → 1 for decoders, as listed below.
	 */
	public int phase;
	public boolean finished = false;
	/**
	 * When false, closeInput leaves input open and only drops the reference.
	 */
	public boolean ownsInput = false;
	public boolean ready;
	public boolean checksumEnabled;

	// Phases:
	// 0 : engine ready
	// 1 : decoder reset, buffered input not yet fed
	// 2 : decoder fed and processing
	// 3 : decoder finished
	// 4 : engine finished

	public int variant;
	/**
	 * Declared as a Decoder but also read through a Digest variable in getResultCode, so Decoder
	 * is a Digest subtype.
	 */
	public Decoder decoder;

	/**
	 * The first argument is ignored. reset() runs before the two defaults below are set, so it
	 * always sees the field initializers' values.
	 */
	public StreamCodec(Object unused,
			Object module)
	{
		super(module);
		reset();
		checksumEnabled = true;
		variant = 1;
	}

	/**
	 * Without keepOnReset, input is only accumulated and an empty array comes back. With it, the
	 * processor is finished and its result returned. Example: process(a, false) returns nothing;
	 * process(b, true) then returns the result over a followed by b and leaves phase 4. The call
	 * after that resets the engine first.
	 */
	public byte[] process(byte[] value, boolean keepOnReset)
	{
		int length = value.length;
		this.outBuffer.clear();
		try
		{
			// A processor finished by the previous call is reset here, so each finished call
			// starts a fresh run.
			if (phase == 4)
			{
				engine.reset();
				this.phase = 0;
			} else if (phase == 3)
			{
				this.decoder.reset();
				this.phase = 1;
			}
		} catch (CodecException ce)
		{
			throw new CodedException(ce, CodedException.describe(ce));
		}

		if (this.phase == 1)
		{
			try
			{
				// The buffered input is fed again at the start of every decoder run, ahead of the
				// caller's bytes.
				this.decoder.feed(this.inBuffer.toByteArray());
			} catch (CodecException ce)
			{
				throw new CodedException(ce, CodedException.describe(ce));
			}
			this.phase = 2;
		}
		else if (this.phase == 0)
		{
			// The variant is checked and copied here, not when applyCommand sets it, so an invalid
			// value fails only at the start of a run.
			if ((mode >= 17) && (mode <= 20))
			{
				Lz4Engine w = (Lz4Engine) engine;
				// only variants 1 and 2 are accepted
				if (variant != 1 && variant != 2)
				{
					throw new CodedException(
							0,
							StringPool.get("", 0, 16, 105));
				}
				w.variant = variant;
			}
		}

		if (keepOnReset)
		{
			try
			{
				// Phase 2 means the decoder is active. Every other phase reaching this point uses
				// the engine.
				if (this.phase == 2)
				{
					this.decoder.update(value, 0, length);
					this.decoder.result = this.decoder.finish();
					outBuffer.append(this.decoder.result);
					this.phase = 3;
				} else
				{
					this.engine.update(value, 0, length);
					this.engine.result = this.engine.finish();
					outBuffer.append(this.engine.result);
					this.phase = 4;
				}
			} catch (Exception e)
			{
				throw new CodedException(
						null,
						0,
						CodedException.codeOf(e));
			}
		} else
		{
			try
			{
				if (this.phase == 2)
				{
					this.decoder.update(value, 0, length);
				} else
				{
					this.engine.update(value, 0, length);
				}
			} catch (Exception e)
			{
				throw new CodedException(
						null,
						0,
						CodedException.codeOf(e));
			}
		}
		return outBuffer.toByteArray();
	}

	/**
	 * Both references are cleared first, so afterwards at most one is set and the catch below can
	 * tell a failed creation from a failed reset. decModeInt is 2 in legacy mode; otherwise it is
	 * 3 when finished is set and 1 when it is not.
	 */
	public void initEngine()
	{
		engine =null;
		decoder =null;
		int decModeInt;
		if (legacyMode ) {
			decModeInt = 2;
		} else {
			decModeInt = finished ? 3 : 1;
		}
		try
		{
			switch (mode)
			{
			case 0:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 124, 4, 84));
				break;
			case 1:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 128, 6, 33));
				break;
			case 2:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 134, 6, 72));
				break;
			case 3:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 140, 6, 74));
				break;
			case 4:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 146, 6, 28));
				break;
			case 5:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 172, 3, 83));
				break;
			case 6:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 175, 3, 60));
				break;
			case 7:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 178, 3, 87));
				break;
			case 8:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 181, 9, 59));
				break;
			case 9:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 190, 7, 94));
				break;
			case 10:
				// Decoder modes return early at phase 1, skipping the engine.reset() after the
				// switch.
				decoder = DebugLog
					.decoders
					.createDecoder(StringPool.get("", 197, 7, 87));
				this.decoder.reset();
				this.phase = 1;
				return;
			case 11:
					decoder = DebugLog
						.decoders
						.createDecoder(StringPool.get("", 217, 8, 18));
					this.decoder.reset();
					this.phase = 1;
					return;
			case 12:
				decoder = DebugLog
					.decoders
					.createDecoder(StringPool.get("", 255, 10, 1));
				this.decoder.reset();
				this.phase = 1;
				return;
			case 13:
				decoder = DebugLog
					.decoders
					.createDecoder(StringPool.get("", 225, 10, 6));
				this.decoder.reset();
				this.phase = 1;
				return;
			case 14:
				decoder = DebugLog
					.decoders
					.createDecoder(StringPool.get("", 235, 10, 24));
				this.decoder.reset();
				this.phase = 1;
				return;
			case 15:
				decoder = DebugLog
					.decoders
					.createDecoder(StringPool.get("", 245, 10, 20));
				this.decoder.reset();
				this.phase = 1;
				return;
			case 16:
				decoder = DebugLog
					.decoders
					.createDecoder(StringPool.get("", 204, 13, 22));
				this.decoder.reset();
				this.phase = 1;
				return;
			case 17:
				engine = DebugLog
						.forMode(decModeInt)
						.create(StringPool.get("", 265, 8, 77));
				break;	
			case 18:
					engine = DebugLog
						.forMode(decModeInt)
						.create(StringPool.get("", 273, 8, 106));
					break;	
			case 19:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 281, 8, 60));
				break;	
			case 20:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 289, 8, 16));
				break;	
			case 21:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 152, 10, 107));
				break;
			case 22:
				engine = DebugLog
					.forMode(decModeInt)
					.create(StringPool.get("", 162, 10, 51));
				break;
				
			default:
				this.phase = 0;
				throw new CodedException(
						null, 
						101,
						StringPool.get("", 297, 21, 104));
			}

			// Reached only by engine modes; a CodecException from this reset takes the second
			// branch of the catch.
			engine.reset();
			this.phase = 0;
		} catch (CodecException ce)
		{
		    if (engine == null && decoder == null) {
				throw new CodedException(
	                    null, 
	                    101,
	                    StringPool.get("", 338, 21, 17));
		    } else {
		        throw new CodedException(
		        		null, 
	                    101,
	                    StringPool.get("", 318, 20, 52));
		    }
		}
	}

	@Override
	public String applyCommand(ArgReader u)
	{
		// Answers only queries; a set form of this option falls through to the later checks.
		if (u.has(
				StringPool.get("", 31, 8, 111))
				&& u.isQuery)
		{
			return "" + this.getResultCode();
		}
		if (u.has(
					StringPool.get("", 39, 11, 100)))
		{
			if (!u.isQuery)
			{
				variant = u.intValue();
				
				return "";
			}
			return "" + this.variant;
		} else if (u.has(
					StringPool.get("", 50, 31, 57)))
		{
			if (!u.isQuery)
			{
				checksumEnabled = u.readValue();
				return "";
			}
			return "" + checksumEnabled;			
		} else if (u.has(
					StringPool.get("", 81, 19, 37)))
		{
			if (u.isQuery)
			{
				return super
						.applyCommand(u);
			}
			// An unchanged value returns early so the current processor and its state are kept.
			// Any change goes to the superclass and then rebuilds the processor, because
			// decModeInt depends on legacyMode.
			boolean unchanged = legacyMode == u.readValue();
			if (unchanged)
			{
				return "";
			}
			super.applyCommand(u);
			initEngine();
			return "";
		} else if (u.has(
				StringPool.get("", 100, 15, 0)))
		{
			if (u.isQuery)
			{
				return finished ? StringPool.get("", 115, 4, 68) :
					StringPool.get("", 119, 5, 68);
			}
			boolean expected = u.readValue();
			if (expected == finished)
			{
				return "";
			}
			// Rebuilding discards any run in progress, since a new processor replaces the old one.
			finished = expected;
			initEngine();
			return "";
		}
		return super.applyCommand(u);
		
	}

	@Override
	public void reportStatus(int code, String message)
	{
		// Copied to a local once, so the null check and the call use the same reference.
		ErrorListener current = listener;
		if (current != null)
		{
			current.reportStatus(code, message);
		}
	}

	public final void closeInput()
	{
		try
		{
			if (ownsInput && (input != null))
			{
				input.close();
			}
		} catch (IOException ioe)
		{
			throw new CodedException(
					null,
					304,
					StringPool.get("", 390, 19, 63));
		} finally
		{
			// Runs even when close fails, so a later closeInput never retries the same stream.
			input = null;
		}
	}

	public void reset()
	{
		// Mode 2 is an engine mode, so initEngine leaves phase 0, matching the value set at the
		// end of this method.
		mode = 2;
		initEngine();
		this.inBuffer.clear();
		counters.clear();
		scratch.clear();
		this.outBuffer.clear();
		closeInput();
		bytesIn = bytesOut = 0;
		this.phase = 0;
		this.ready = true;
	}

	/**
	 * Initialized with the other fields before the constructor body runs, so reset() can clear it.
	 */
	public ByteBuffer counters = new ByteBuffer();

	public int getResultCode()
	{
		Digest digestCurrent = null;
		// Phases 0 and 4 belong to the engine, and 1–3 to the decoder.
		if (phase == 0 || phase == 4)
		{
			digestCurrent = engine;
		} else
		{
			digestCurrent = decoder;
		}
		return digestCurrent.resultCode; 
	}
}
