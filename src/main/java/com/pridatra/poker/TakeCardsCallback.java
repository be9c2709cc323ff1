package com.pridatra.poker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.pridatra.common.poker_defination.Card;

public interface TakeCardsCallback extends IInterface {

    public static abstract class Stub extends Binder implements TakeCardsCallback{
        private static final String DESCRIPTOR = "com.pridatra.pokerrecognition.ITakeCardsCallback";


        static final int TRANSACTION_onCardsUpdated = 1;
        static final int TRANSACTION_onActionUpdated = 2;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }


        public static TakeCardsCallback asInterface(IBinder obj)
        {
            if((obj == null)){
                return null;
            }

            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof TakeCardsCallback))) {
                return ((TakeCardsCallback)iin);
            }

            return new Stub.Proxy(obj);
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException
        {
            java.util.List<Card> _arg0;
            java.util.List<Card> _arg1;
            String _arg2;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCardsUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.createTypedArrayList(Card.CREATOR);
                    _arg1 = data.createTypedArrayList(Card.CREATOR);
                    _arg2 = data.readString();
                    this.onCardsUpdated(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onActionUpdated: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0_temp = data.readString();
                    String _arg1_temp = data.readString();
                    java.util.List<Card> _arg2_temp = data.createTypedArrayList(Card.CREATOR);
                    this.onActionUpdated(_arg0_temp, _arg1_temp, _arg2_temp);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements TakeCardsCallback
        {
            Proxy(IBinder binder)
            {
                remote = binder;
            }

            private IBinder remote;

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void onCardsUpdated(java.util.List<Card> holeCards, java.util.List<Card> communityCards, java.lang.String dealerPosition) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(holeCards);
                    _data.writeTypedList(communityCards);
                    _data.writeString(dealerPosition);
                    remote.transact(Stub.TRANSACTION_onCardsUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onActionUpdated(java.lang.String dealerPosition, java.lang.String raisePosition, java.util.List<Card> holeCards) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(dealerPosition);
                    _data.writeString(raisePosition);
                    _data.writeTypedList(holeCards);
                    remote.transact(Stub.TRANSACTION_onActionUpdated, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    void onCardsUpdated(java.util.List<Card> holeCards, java.util.List<Card> communityCards, java.lang.String dealerPosition) throws RemoteException;


    void onActionUpdated(java.lang.String dealerPosition, java.lang.String raisePosition, java.util.List<Card> holeCards) throws RemoteException;
}
