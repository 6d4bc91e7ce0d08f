/*
 * The JS SDK the app injects into the pages it trusts. Pages call the app's APIs as
 * taltevo.<api>.<method>(arg, callback) (answered later: callback is a function for success, or
 * {success, fail, cancel, error, complete}) or, for the direct ones, taltevo.<api>.<method>(...).
 * A plain value as arg is sent as {"arg": value}. The app answers through taltevo.callback.
 */
(function () {
    if (window.taltevo && window.taltevo.callback) {
        return;
    }
    var callbacks = {};
    var nextId = 1;

    var taltevo = {
        logLevel: 0,
        launchData: null,

        string2json: function (text) {
            try {
                return JSON.parse(text);
            } catch (e) {
                return text;
            }
        },

        invoke: function (feature, method, arg, callback) {
            var id = nextId++;
            if (callback) {
                callbacks[id] = callback;
            }
            var obj = arg;
            if (arg === undefined || arg === null) {
                obj = {};
            } else if (typeof arg !== 'object' || arg instanceof Array) {
                obj = {arg: arg};
            }
            window.taltevoAndroidBridge.invoke(feature, method, id, JSON.stringify(obj));
            return id;
        },

        invokeDirect: function (feature, method, args) {
            var obj = {};
            for (var i = 0; i < args.length; i++) {
                obj[i] = args[i];
            }
            return window.taltevoAndroidBridge.invokeDirect(feature, method, args.length, JSON.stringify(obj));
        },

        callback: function (id, state, result, keep) {
            var callback = callbacks[id];
            if (!keep) {
                delete callbacks[id];
            }
            if (!callback) {
                return;
            }
            if (typeof callback === 'function') {
                if (state === 'success') {
                    callback(result);
                }
                return;
            }
            if (callback[state]) {
                callback[state](result);
            }
            if (!keep && callback.complete) {
                callback.complete(state, result);
            }
        }
    };

    var apis = {
        'android.common': {
            name: 'common',
            indirect: ['startPage', 'startPageForResult', 'coverCurrentPage', 'setDataForResult', 'toast', 'sms',
                'ajax', 'openImage', 'vibrate', 'addEventListener', 'sendEvent', 'share'],
            direct: ['removeEventListener']
        },
        'android.menu': {name: 'menu', indirect: ['setMenu'], direct: []},
        'message': {name: 'message', indirect: ['msgTo', 'openSession'], direct: []},
        'payment': {name: 'payment', indirect: ['zlPay', 'pay', 'zlpay'], direct: []},
        'scan': {name: 'scan', indirect: ['qrParse'], direct: []},
        'share': {name: 'share', indirect: ['share'], direct: []},
        'track': {name: 'track', indirect: ['track'], direct: []},
        'user': {name: 'user', indirect: ['serviceAddressConfirm', 'currentCommunity', 'currentScene', 'currentStatus'], direct: []},
        'webview': {
            name: 'webview',
            indirect: ['configMenuList', 'replaceMenuWithItems', 'configTitle'],
            direct: ['hideNavbar', 'showNavbar', 'closeWindow', 'hideMenu', 'showMenu']
        }
    };

    function indirect(feature, method) {
        return function (arg, callback) {
            return taltevo.invoke(feature, method, arg, callback);
        };
    }

    function direct(feature, method) {
        return function () {
            return taltevo.invokeDirect(feature, method, arguments);
        };
    }

    for (var feature in apis) {
        var api = apis[feature];
        var target = taltevo[api.name] = {};
        for (var i = 0; i < api.indirect.length; i++) {
            target[api.indirect[i]] = indirect(feature, api.indirect[i]);
        }
        for (var j = 0; j < api.direct.length; j++) {
            target[api.direct[j]] = direct(feature, api.direct[j]);
        }
    }

    window.taltevo = taltevo;
})();
